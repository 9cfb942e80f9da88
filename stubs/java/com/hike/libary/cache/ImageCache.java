// Stand-in for com.hike.libary.cache.ImageCache of the hike base library: the in-memory bitmap cache
// of ImageLoader.
package com.hike.libary.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {

	private final LruCache<String, Bitmap> memory;

	/** Keeps bitmaps up to maxBytes in memory, dropping the least recently used first. */
	public ImageCache(int maxBytes) {
		memory = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getRowBytes() * value.getHeight());
			}
		};
	}

	public Bitmap get(String key) {
		return memory.get(key);
	}

	public void put(String key, Bitmap bitmap) {
		memory.put(key, bitmap);
	}
}
