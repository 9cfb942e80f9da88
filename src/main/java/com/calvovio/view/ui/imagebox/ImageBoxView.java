package com.calvovio.view.ui.imagebox;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.cache.ImageLoader;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;

/**
 * A box of images in a fixed arrangement: the box is split into a grid of equal squares, and each
 * image covers a rectangle of them (given by the subclass as {column, row, columns, rows}). The
 * box is as wide as set by {@link #setLayoutW(int)} and as high as its grid's proportion makes it.
 * Images are loaded by the activity's image loader; a tap on one reports its index.
 */
public abstract class ImageBoxView extends ViewGroup {

	/** Told which image of the box was tapped. */
	public interface ImageBoxListener {
		void onImageClick(int index);
	}

	private static final int GAP_DP = 2;

	private final int gridColumns;
	private final int gridRows;
	private final int[][] cells;
	private final ImageView[] images;
	private final int gap;
	private final List<ImageRequest> files = new ArrayList<ImageRequest>();
	private ImageLoader ownLoader;
	private ImageBoxListener listener;
	private int layoutWidth;

	protected ImageBoxView(Context context, int gridColumns, int gridRows, int[][] cells) {
		super(context);
		this.gridColumns = gridColumns;
		this.gridRows = gridRows;
		this.cells = cells;
		this.gap = (int) (GAP_DP * context.getResources().getDisplayMetrics().density);
		images = new ImageView[cells.length];
		for (int i = 0; i < cells.length; i++) {
			images[i] = new RecyclingImageView(context);
			images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int index = i;
			images[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(index);
					}
				}
			});
			addView(images[i]);
		}
	}

	/** The box itself, to be added to a row. */
	public View getView() {
		return this;
	}

	public void setImageBoxListener(ImageBoxListener listener) {
		this.listener = listener;
	}

	/** The box's width in pixels. */
	public void setLayoutW(int width) {
		this.layoutWidth = width;
		requestLayout();
	}

	/** Drops the images shown, so a reused box shows none of the previous ones. */
	public void resetImages() {
		files.clear();
		for (ImageView image : images) {
			image.setImageDrawable(null);
		}
	}

	/** The images to show, in the order of the arrangement's places; extra ones are left out. */
	public void setImageFiles(List<ImageRequest> requests) {
		files.clear();
		files.addAll(requests.subList(0, Math.min(requests.size(), cells.length)));
	}

	/** Loads each image, at its place's size, into its place. */
	public void showImages() {
		float unit = unit();
		for (int i = 0; i < files.size(); i++) {
			ImageRequest request = files.get(i);
			request.setSize(Math.max(1, (int) (cells[i][2] * unit)), Math.max(1, (int) (cells[i][3] * unit)));
			loader().loadImage(request, images[i]);
		}
	}

	private ImageLoader loader() {
		if (getContext() instanceof AbstractFragmentActivity) {
			return ((AbstractFragmentActivity) getContext()).getImageLoader();
		}
		if (ownLoader == null) {
			ownLoader = new ImageLoader(getContext());
		}
		return ownLoader;
	}

	/** The side of one grid square in pixels. */
	private float unit() {
		return (float) layoutWidth / gridColumns;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (layoutWidth == 0) {
			layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
		}
		float unit = unit();
		for (int i = 0; i < images.length; i++) {
			int right = cells[i][0] + cells[i][2], bottom = cells[i][1] + cells[i][3];
			int w = Math.round(right * unit) - Math.round(cells[i][0] * unit) - (right < gridColumns ? gap : 0);
			int h = Math.round(bottom * unit) - Math.round(cells[i][1] * unit) - (bottom < gridRows ? gap : 0);
			images[i].measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(layoutWidth, Math.round(gridRows * unit));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		float unit = unit();
		for (int i = 0; i < images.length; i++) {
			int left = Math.round(cells[i][0] * unit);
			int top = Math.round(cells[i][1] * unit);
			images[i].layout(left, top, left + images[i].getMeasuredWidth(), top + images[i].getMeasuredHeight());
		}
	}
}
