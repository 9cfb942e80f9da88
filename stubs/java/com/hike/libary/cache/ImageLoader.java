// Stand-in for com.hike.libary.cache.ImageLoader of the hike base library: loads an ImageRequest
// (its file, or else its URL, decoded at its size and saved to the file) into an ImageView on a
// thread pool; the latest request for a view wins.
package com.hike.libary.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.hike.libary.model.ImageRequest;

public class ImageLoader {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ImageCache cache = new ImageCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024));
	private final Map<ImageView, ImageRequest> latest = new WeakHashMap<ImageView, ImageRequest>();

	public ImageLoader(Context context) {
	}

	/** Called on the main thread; the bitmap is set on the view later unless a newer request took it. */
	public void loadImage(final ImageRequest request, final ImageView view) {
		final String key = keyOf(request);
		Bitmap cached = key == null ? null : cache.get(key);
		if (cached != null) {
			latest.remove(view);
			view.setImageBitmap(cached);
			return;
		}
		latest.put(view, request);
		if (request.getLoadingImage() != null) {
			view.setImageBitmap(request.getLoadingImage());
		} else if (request.getDefaultImage() != 0) {
			view.setImageResource(request.getDefaultImage());
		} else {
			view.setImageDrawable(null);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(request);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && key != null) {
							cache.put(key, bitmap);
						}
						if (latest.get(view) != request) {
							return;
						}
						latest.remove(view);
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
						} else if (request.getDefaultImage() != 0) {
							view.setImageResource(request.getDefaultImage());
						}
					}
				});
			}
		});
	}

	private static String keyOf(ImageRequest request) {
		String source = request.getFile() != null ? request.getPath() : request.getUrl();
		return source == null ? null : source + "@" + request.getWidth() + "x" + request.getHeight();
	}

	/** The file if it holds an image, else the URL's image saved to the file; null when neither works. */
	private static Bitmap load(ImageRequest request) {
		File file = request.getFile();
		if (file != null && file.isFile() && file.length() > 0) {
			Bitmap bitmap = decode(readFile(file), request.getWidth(), request.getHeight());
			if (bitmap != null) {
				return bitmap;
			}
		}
		if (request.getUrl() == null || request.getUrl().length() == 0) {
			return null;
		}
		Bitmap bitmap = decode(download(request.getUrl()), request.getWidth(), request.getHeight());
		if (bitmap != null && file != null) {
			save(bitmap, file, request.getCompressFormat());
		}
		return bitmap;
	}

	private static Bitmap decode(byte[] data, int width, int height) {
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		if (width > 0 && height > 0) {
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static void save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			file.delete();
		}
	}

	private static byte[] readFile(File file) {
		try {
			return readAll(new java.io.FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			return readAll(conn.getInputStream());
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
