package com.calvovio.stackblur;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The stack blur of DefaultBlurStrategy with its work split over BlurProcessor.THREAD_POOL: the
 * rows in CORE_COUNT parts, then the columns in CORE_COUNT parts. No native library is built for
 * this host, so the passes run in Java.
 */
class NativeBlurProcess extends DefaultBlurStrategy {

	@Override
	void blurPixels(int[] pixels, int width, int height, int radius) {
		blurInParts(pixels, width, height, radius, true);
		blurInParts(pixels, width, height, radius, false);
	}

	private static void blurInParts(final int[] pixels, final int width, final int height, final int radius,
			final boolean horizontal) {
		int lines = horizontal ? height : width;
		List<Callable<Void>> parts = new ArrayList<Callable<Void>>();
		for (int i = 0; i < BlurProcessor.CORE_COUNT; i++) {
			final int from = lines * i / BlurProcessor.CORE_COUNT;
			final int to = lines * (i + 1) / BlurProcessor.CORE_COUNT;
			parts.add(new Callable<Void>() {
				@Override
				public Void call() {
					DefaultBlurStrategy.blurLines(pixels, width, height, radius, from, to, horizontal);
					return null;
				}
			});
		}
		try {
			for (Future<Void> part : BlurProcessor.THREAD_POOL.invokeAll(parts)) {
				part.get();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
