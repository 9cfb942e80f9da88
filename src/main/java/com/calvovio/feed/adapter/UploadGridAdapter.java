/*
 * Shows a grid of images chosen for upload, where each item string is a local file path.
 * setImageLoader must be called before the first row binds. setImageSize should be called first
 * too, because cells inflated while the size is 0 get zero width and height. Taps are reported by
 * position to an OnGridActionListener.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.aoguan.R;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadGridAdapter extends ArrayAdapter<String> {
	public static class GridViewHolder {
		private RecyclingImageView image;
	}

	public interface OnGridActionListener {
		void onItemClick(final int position);

		void onItemRemove(final int position);
	}

	private final LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * The same list object the adapter is backed by.
	 */
	private final ArrayList<String> items;
	private OnGridActionListener listener;
	private int imageSize;

	public void setListener(OnGridActionListener listener) {
		this.listener = listener;
	}

	public UploadGridAdapter(Context context, int resource, List<String> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Throws ClassCastException when objects is any List type other than ArrayList.
		items = (ArrayList<String>) objects;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		GridViewHolder holder = null;
		if (null == v) {
			v = inflater.inflate(R.layout.fg_upload_grid_item, parent, false);
			holder = new GridViewHolder();
			holder.image = (RecyclingImageView) v.findViewById(R.id.up_item);
			// The image must sit in a LinearLayout, since its params are cast to
			// LinearLayout.LayoutParams. The size is set only here, so a later setImageSize
			// changes the load size but not cells that are already inflated.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
			params.width = imageSize;
			params.height = imageSize;
			holder.image.setLayoutParams(params);
			v.setTag(holder);
		} else
			holder = (GridViewHolder) v.getTag();

		// items are local file paths
		ImageRequest request = new ImageRequest(new File(getItem(position)));
		request.setSize(imageSize, imageSize);
		imageLoader.loadImage(request, holder.image);
		// The click handler captures this bind's position, so it reports the index the cell shows
		// now.
		if (null != listener)
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listener.onItemClick(position);
				}
			});
		return v;
	}

}
