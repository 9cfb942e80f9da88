package com.calvovio.view.ui.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.calvovio.view.ui.LoadMoreListView;
import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * A {@link LoadMoreListView} showing its adapter's items {@link #COLUMNS} to a row, left to right,
 * in columns of equal width. Header views span the width.
 */
public class MultiColumnListView extends LoadMoreListView {

	static final int COLUMNS = 2;

	public interface MultiColumnLoadMoreListener extends AbsLoadMoreListView.OnLoadMoreListener {
	}

	public MultiColumnListView(Context context) {
		super(context);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	/** Keeps the place of a missing item in the last row. */
	static class Filler extends View {
		Filler(Context context) {
			super(context);
		}
	}

	/** Groups the items of an adapter into rows of {@link #COLUMNS}. */
	static class RowAdapter extends BaseAdapter {
		final ListAdapter items;

		RowAdapter(ListAdapter items) {
			this.items = items;
			items.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return (items.getCount() + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getItem(int row) {
			return items.getItem(row * COLUMNS);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(parent.getContext());
			}
			boolean reuseCells = items.getViewTypeCount() == 1;
			for (int column = 0; column < COLUMNS; column++) {
				int position = row * COLUMNS + column;
				View old = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
				View cell;
				if (position < items.getCount()) {
					cell = items.getView(position, reuseCells && !(old instanceof Filler) ? old : null, rowView);
					cell.setVisibility(View.VISIBLE);
				} else {
					cell = old != null ? old : new Filler(parent.getContext());
					cell.setVisibility(View.INVISIBLE);
				}
				if (cell != old) {
					if (old != null) {
						rowView.removeViewAt(column);
					}
					rowView.addView(cell, column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
				}
			}
			return rowView;
		}
	}
}
