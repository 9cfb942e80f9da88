package com.calvovio.loader;

import android.content.Context;

import com.calvovio.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The paths of the images waiting in the image dir to be uploaded, newest first: the cropped and
 * filtered pictures, which are saved there as "<millis>.jpg".
 */
public class UploadListLoader extends CachedLoader<List<String>> {

	public UploadListLoader(Context context) {
		super(context);
	}

	@Override
	public List<String> loadInBackground() {
		List<String> paths = new ArrayList<String>();
		File[] files = StorageUtils.getImageDir().listFiles();
		if (files == null) {
			return paths;
		}
		List<File> images = new ArrayList<File>();
		for (File file : files) {
			if (file.isFile() && file.getName().matches("\\d{1,18}\\.jpg")) {
				images.add(file);
			}
		}
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.valueOf(millis(b)).compareTo(millis(a));
			}
		});
		for (File file : images) {
			paths.add(file.getAbsolutePath());
		}
		return paths;
	}

	private static long millis(File file) {
		String name = file.getName();
		return Long.parseLong(name.substring(0, name.length() - ".jpg".length()));
	}
}
