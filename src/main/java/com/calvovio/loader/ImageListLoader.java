package com.calvovio.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.hike.libary.model.ImageRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's images from MediaStore, newest first, as ImageRequests on their files. The list
 * starts with one entry without a file: the grid shows it as the tile that goes back to the folder
 * list (ImagePickerFragment treats position 0 so).
 */
public class ImageListLoader extends CachedLoader<List<ImageRequest>> {
	private final String folderDir;

	/**
	 * @param folderDir the dir whose images are listed, or null for all images
	 */
	public ImageListLoader(Context context, String folderDir) {
		super(context);
		this.folderDir = folderDir;
	}

	@Override
	public List<ImageRequest> loadInBackground() {
		List<ImageRequest> images = new ArrayList<ImageRequest>();
		images.add(new ImageRequest(null));
		images.addAll(queryImages(getContext(), folderDir));
		return images;
	}

	/**
	 * The image files MediaStore knows, newest first, that still exist on disk; only those directly
	 * in folderDir unless it is null.
	 */
	static List<ImageRequest> queryImages(Context context, String folderDir) {
		List<ImageRequest> images = new ArrayList<ImageRequest>();
		String[] projection = { MediaStore.Images.Media.DATA };
		String selection = null;
		String[] args = null;
		if (folderDir != null) {
			selection = MediaStore.Images.Media.DATA + " LIKE ?";
			args = new String[] { new File(folderDir, "%").getPath() };
		}
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, selection, args, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return images;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path == null) {
					continue;
				}
				File file = new File(path);
				if (file.isFile() && (folderDir == null || new File(folderDir).equals(file.getParentFile()))) {
					images.add(new ImageRequest(file));
				}
			}
		} finally {
			cursor.close();
		}
		return images;
	}
}
