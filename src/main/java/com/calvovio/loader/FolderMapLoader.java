package com.calvovio.loader;

import android.content.Context;

import com.hike.libary.model.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's images grouped by the name of the folder that holds them. Folders come in the order
 * of their newest image, and images newest first within a folder.
 */
public class FolderMapLoader extends CachedLoader<Map<String, List<ImageRequest>>> {

	public FolderMapLoader(Context context) {
		super(context);
	}

	@Override
	public Map<String, List<ImageRequest>> loadInBackground() {
		Map<String, List<ImageRequest>> folders = new LinkedHashMap<String, List<ImageRequest>>();
		for (ImageRequest image : ImageListLoader.queryImages(getContext(), null)) {
			File dir = image.getFile().getParentFile();
			String name = dir == null ? "" : dir.getName();
			List<ImageRequest> list = folders.get(name);
			if (list == null) {
				list = new ArrayList<ImageRequest>();
				folders.put(name, list);
			}
			list.add(image);
		}
		return folders;
	}
}
