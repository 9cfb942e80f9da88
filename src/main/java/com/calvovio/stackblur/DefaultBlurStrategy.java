package com.calvovio.stackblur;

import android.graphics.Bitmap;

/**
 * Stack blur in plain Java: each pixel becomes the mean of its neighbours within the radius,
 * weighted by a triangle (radius + 1 at the centre down to 1 at the edge), first along the rows,
 * then along the columns. The radius is the blur amount, truncated.
 */
class DefaultBlurStrategy implements BlurStrategy {

	@Override
	public Bitmap blur(Bitmap input, float blurAmount) {
		int radius = (int) blurAmount;
		Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return output;
		}
		int width = output.getWidth();
		int height = output.getHeight();
		int[] pixels = new int[width * height];
		output.getPixels(pixels, 0, width, 0, 0, width, height);
		blurPixels(pixels, width, height, radius);
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	/** The rows, then the columns. */
	void blurPixels(int[] pixels, int width, int height, int radius) {
		blurLines(pixels, width, height, radius, 0, height, true);
		blurLines(pixels, width, height, radius, 0, width, false);
	}

	/**
	 * Blurs the rows (horizontal) or the columns from index from up to to, in place. Pixels past
	 * an edge count as the edge pixel.
	 */
	static void blurLines(int[] pixels, int width, int height, int radius, int from, int to, boolean horizontal) {
		int length = horizontal ? width : height;
		int step = horizontal ? 1 : width;
		long divisor = (long) (radius + 1) * (radius + 1);
		int[] line = new int[length];
		long[] sum = new long[4];
		// Sums of the pixels at offsets -radius..0 (leaving as the window moves on) and
		// 1..radius+1 (coming in).
		long[] out = new long[4];
		long[] in = new long[4];
		for (int l = from; l < to; l++) {
			int start = horizontal ? l * width : l;
			for (int i = 0; i < length; i++) {
				line[i] = pixels[start + i * step];
			}
			for (int c = 0; c < 4; c++) {
				sum[c] = out[c] = in[c] = 0;
			}
			for (int d = -radius; d <= radius + 1; d++) {
				int p = line[clamp(d, length)];
				for (int c = 0; c < 4; c++) {
					int v = channel(p, c);
					if (d <= 0) {
						out[c] += v;
					} else {
						in[c] += v;
					}
					if (d <= radius) {
						sum[c] += (long) (radius + 1 - Math.abs(d)) * v;
					}
				}
			}
			for (int x = 0; x < length; x++) {
				int argb = 0;
				for (int c = 0; c < 4; c++) {
					argb |= (int) (sum[c] / divisor) << (c * 8);
				}
				pixels[start + x * step] = argb;
				int leaving = line[clamp(x - radius, length)];
				int middle = line[clamp(x + 1, length)];
				int coming = line[clamp(x + radius + 2, length)];
				for (int c = 0; c < 4; c++) {
					sum[c] += in[c] - out[c];
					out[c] += channel(middle, c) - channel(leaving, c);
					in[c] += channel(coming, c) - channel(middle, c);
				}
			}
		}
	}

	private static int channel(int argb, int c) {
		return (argb >>> (c * 8)) & 0xff;
	}

	private static int clamp(int i, int length) {
		return i < 0 ? 0 : (i >= length ? length - 1 : i);
	}
}
