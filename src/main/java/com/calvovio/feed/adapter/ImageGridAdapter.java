package com.calvovio.feed.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.aoguan.R;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid of local images, three to a row in square cells. The first entry has no file:
 * it is the tile that goes back to the folder list. A cell whose position is in the selected
 * positions (a list the picker keeps) shows its cover.
 */
public class ImageGridAdapter extends BaseAdapter {

	private static final int COLUMNS = 3;

	private final AbstractFragmentActivity activity;
	private final ArrayList<Integer> selectedPositions;
	private final LayoutInflater inflater;
	private final int resource;
	private final List<ImageRequest> images = new ArrayList<ImageRequest>();
	private final int cellSize;

	public ImageGridAdapter(AbstractFragmentActivity activity, ArrayList<Integer> selectedPositions,
			int resource, List<ImageRequest> images) {
		this.activity = activity;
		this.selectedPositions = selectedPositions;
		this.inflater = LayoutInflater.from(activity);
		this.resource = resource;
		this.images.addAll(images);
		this.cellSize = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
	}

	/**
	 * Shows the images a load delivered. A loader delivers its whole list each time (again after
	 * a restart), so the grid takes it in place of the one shown, and its positions stay those
	 * of the list.
	 */
	public void addAll(List<ImageRequest> loaded) {
		images.clear();
		if (loaded != null) {
			images.addAll(loaded);
		}
	}

	/** Unselects every cell. */
	public void clearSelection() {
		selectedPositions.clear();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public ImageRequest getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = inflater.inflate(resource, parent, false);
			View image = cell.findViewById(R.id.detail_image);
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.height = cellSize;
			image.setLayoutParams(params);
		}
		RecyclingImageView image = (RecyclingImageView) cell.findViewById(R.id.detail_image);
		ImageRequest request = getItem(position);
		if (request.getFile() == null) {
			image.setScaleType(ImageView.ScaleType.CENTER);
			image.setBackgroundColor(Color.LTGRAY);
			// Through the loader too, so a load still running for a recycled cell does not cover it.
			request.setDefaultImage(R.drawable.top_back_iv);
		} else {
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setBackgroundColor(Color.TRANSPARENT);
			request.setSize(cellSize, cellSize);
		}
		activity.getImageLoader().loadImage(request, image);
		cell.findViewById(R.id.item_layout_cover).setVisibility(
				selectedPositions.contains(position) ? View.VISIBLE : View.GONE);
		return cell;
	}
}
