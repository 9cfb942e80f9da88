/*
 * Inflates every adapter row into a LinearLayout inside the scroll view. The adapter's observer
 * calls fill whenever the data changes, and fill reuses the existing children as convert views.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontally scrolling row of the adapter's views (the filter previews), rebuilt when the
 * adapter's data changes. A tap on a view reports its position; the listener's AdapterView
 * argument is null, as this row is no AdapterView.
 */
public class FilterHorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener itemClickListener;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public FilterHorizontalListView(Context context) {
		this(context, null);
	}

	public FilterHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		// Wrap-content width lets the row grow wider than the scroll view, so it can scroll
		// sideways.
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// The observer is taken off the old adapter first, so changes in that adapter no longer
		// rebuild this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void fill() {
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < row.getChildCount() ? row.getChildAt(i) : null;
			// The child already at this index is passed as the convert view; when the adapter
			// returns a different view, it takes that child's place at the same index.
			View item = adapter.getView(i, old, row);
			if (item != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(item, i);
			}
			final int position = i;
			// The listener is set again on every fill, so a reused view reports the position it
			// holds now; the id is read from the adapter at the moment of the tap.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
		}
		// Removes the children left over once the adapter has fewer rows than before; with no
		// adapter, count is 0 and every child is removed.
		while (row.getChildCount() > count) {
			row.removeViewAt(count);
		}
	}
}
