# Writes the seed images of the stand-in server: small solid-colour PNGs, one per name below.
# Run once from this directory (python3 make_images.py); the output is committed.
# videos/coat.mp4 (post 1's video, one second of solid red) was made once, and is committed, with
# Debian's ffmpeg: ffmpeg -f lavfi -i color=c=0xB22222:s=160x120:r=10:d=1 -c:v libx264
# -pix_fmt yuv420p -movflags +faststart videos/coat.mp4
import struct, zlib

def png(path, w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

IMAGES = {
    'avatar1.png': (64, 64, (230, 120, 120)), 'avatar2.png': (64, 64, (120, 160, 230)),
    'avatar3.png': (64, 64, (120, 200, 140)), 'avatar4.png': (64, 64, (200, 200, 200)),
    'banner1.png': (160, 64, (250, 200, 80)), 'banner2.png': (160, 64, (90, 90, 160)),
    'brand1.png': (120, 60, (40, 40, 40)), 'brand2.png': (120, 60, (200, 60, 60)),
    'brand3.png': (120, 60, (60, 140, 200)),
}
colours = [(255, 99, 71), (70, 130, 180), (60, 179, 113), (238, 130, 238), (255, 215, 0),
           (106, 90, 205), (244, 164, 96), (32, 178, 170), (220, 20, 60), (100, 149, 237),
           (154, 205, 50), (255, 140, 0), (72, 61, 139), (199, 21, 133), (0, 128, 128),
           (210, 105, 30)]
for i, c in enumerate(colours):
    IMAGES['post%d.png' % (i + 1)] = (96, 72 if i % 2 else 96, c)
for name, (w, h, rgb) in IMAGES.items():
    png('images/' + name, w, h, rgb)
