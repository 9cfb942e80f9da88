/*
 * Turns a map of folder names to image lists into two index-aligned lists, then serves them to the
 * pinned-header list as one header and a run of fixed three-cell rows per folder. getView builds a
 * row once and rebinds its cells through bindCell, which wires each visible cell to toggle. toggle
 * is the only writer of selectedPaths here; it refreshes the album screen's static selection
 * views, then calls notifyDataSetChanged so every cover is redrawn from the list. setFolders
 * rebuilds the lists but requests no redraw itself.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.view.fragment.AlbumFolderFragment;
import com.calvovio.view.ui.PinnedHeaderAdapter;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.model.ImageRequest;
import com.hike.libary.ui.RecyclingImageView;
import com.hike.libary.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's images by folder, for a PinnedHeaderListView: per folder a header (its name and
 * image count), then its images three to a row. A tap on an image picks it (up to MAX_SELECTION)
 * or drops it; the picked paths are in selectedPaths, in tap order, and the album screen's
 * selection bar shows their count.
 */
public class FolderAdapter extends PinnedHeaderAdapter {

	static final int MAX_SELECTION = 9;
	private static final int COLUMNS = 3;

	/**
	 * Public and mutable; bindCell reads it on every bind to decide each cover, so changes made
	 * elsewhere show only after the next rebind.
	 */
	public final ArrayList<String> selectedPaths = new ArrayList<String>();

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Pixel side of a square cell: the screen width split by COLUMNS with integer division, so a
	 * 1080 px wide screen gives 360.
	 */
	private final int cellSize;
	/**
	 * names.get(i) labels folders.get(i); setFolders adds to both together so the section indexes
	 * of the two lists match.
	 */
	private final List<String> names = new ArrayList<String>();
	private final List<List<ImageRequest>> folders = new ArrayList<List<ImageRequest>>();

	public FolderAdapter(Context context, Map<String, List<ImageRequest>> folders) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.cellSize = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		setFolders(folders);
	}

	/** Shows these folders, in the map's order; empty ones are left out. */
	public void setFolders(Map<String, List<ImageRequest>> map) {
		// Both lists are cleared first, so a null map leaves zero sections.
		names.clear();
		folders.clear();
		if (map == null) {
			return;
		}
		for (Map.Entry<String, List<ImageRequest>> folder : map.entrySet()) {
			if (folder.getValue() != null && !folder.getValue().isEmpty()) {
				names.add(folder.getKey());
				folders.add(folder.getValue());
			}
		}
	}

	@Override
	public int getSectionCount() {
		return folders.size();
	}

	@Override
	public int getCountForSection(int section) {
		// Rows are the image count divided by COLUMNS, rounded up: 7 images give (7 + 2) / 3 = 3
		// rows, the last holding one image.
		return (folders.get(section).size() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public int getChildrenCount(int section, int position) {
		return 0;
	}

	@Override
	public int getItemViewTypeCount() {
		// Every row is the same three-cell LinearLayout, which lets getView cast any recycled view
		// to it.
		return 1;
	}

	/** The images of a row. */
	@Override
	public Object getChild(int section, int position) {
		List<ImageRequest> images = folders.get(section);
		// Row 2 of a 7-image folder is subList(6, 7); the min keeps the end inside the list for a
		// short last row. The sublist is a view of the folder's list, not a copy.
		return images.subList(position * COLUMNS, Math.min(images.size(), (position + 1) * COLUMNS));
	}

	@Override
	public long getChildId(int section, int position) {
		// Section in the upper 32 bits and row in the lower, so section 1, row 2 gives 4294967298.
		return ((long) section << 32) | position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Taps are taken by the image cells.
		return false;
	}

	@Override
	public View getHeaderView(int section, View convertView, ViewGroup parent) {
		// Headers are only the TextViews built below, so a recycled one casts; styling is set once
		// at creation and only the text on each bind.
		TextView header = (TextView) convertView;
		if (header == null) {
			header = new TextView(context);
			int padding = DimenUtil.dipToPx(context, 8f);
			header.setPadding(padding, padding, padding, padding);
			header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			header.setTextColor(context.getResources().getColor(R.color.mainblack));
			header.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
		}
		// A folder named Camera holding 12 images reads "Camera (12)".
		header.setText(names.get(section) + " (" + folders.get(section).size() + ")");
		return header;
	}

	@Override
	public View getView(int section, int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < COLUMNS; i++) {
				View cell = inflater.inflate(R.layout.detail_item, row, false);
				View image = cell.findViewById(R.id.detail_image);
				ViewGroup.LayoutParams params = image.getLayoutParams();
				params.height = cellSize;
				image.setLayoutParams(params);
				// Zero width with weight 1 splits the row into three equal columns; the image
				// height of cellSize makes each cell about square.
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			}
		}
		List<ImageRequest> images = folders.get(section);
		for (int i = 0; i < COLUMNS; i++) {
			// Index of column i in the folder's flat list; for row 2 of a 7-image folder these are
			// 6, 7 and 8, and the two past the end get null.
			int index = position * COLUMNS + i;
			bindCell(row.getChildAt(i), index < images.size() ? images.get(index) : null);
		}
		return row;
	}

	private void bindCell(View cell, final ImageRequest image) {
		// INVISIBLE rather than GONE keeps the empty cell's width, so the filled cells stay one
		// third wide; the listener is dropped so a recycled cell cannot toggle the image it showed
		// before.
		if (image == null) {
			cell.setVisibility(View.INVISIBLE);
			cell.setOnClickListener(null);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		// The context must be an AbstractFragmentActivity for the cast to its image loader; the
		// request is sized to the square cell.
		image.setSize(cellSize, cellSize);
		((AbstractFragmentActivity) context).getImageLoader().loadImage(image,
				(RecyclingImageView) cell.findViewById(R.id.detail_image));
		cell.findViewById(R.id.item_layout_cover).setVisibility(
				selectedPaths.contains(image.getPath()) ? View.VISIBLE : View.GONE);
		// A new listener per bind captures this cell's current image, so a recycled cell toggles
		// what it now shows.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(image.getPath());
			}
		});
	}

	/** Picks or drops the image at path; a pick beyond MAX_SELECTION is ignored. */
	void toggle(String path) {
		// A path already picked is removed whatever the count; a new path is added only under the
		// cap, so with 9 picked a tenth tap returns early and nothing on screen changes.
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
		} else if (selectedPaths.size() < MAX_SELECTION) {
			selectedPaths.add(path);
		} else {
			return;
		}
		// The album screen's views are static fields that may be null, so each is checked; the bar
		// hides once nothing is picked.
		if (AlbumFolderFragment.selectionLayout != null) {
			AlbumFolderFragment.selectionLayout.setVisibility(selectedPaths.isEmpty() ? View.GONE : View.VISIBLE);
		}
		if (AlbumFolderFragment.selectedCountView != null) {
			// The plural string chosen for the count, followed by "/" and MAX_SELECTION, so the
			// text always ends in "/9".
			AlbumFolderFragment.selectedCountView.setText(context.getResources().getQuantityString(
					R.plurals.number_of_items_selected, selectedPaths.size(), selectedPaths.size())
					+ "/" + MAX_SELECTION);
		}
		// Rebinding every visible row is what shows or hides the tapped cell's cover.
		notifyDataSetChanged();
	}
}
