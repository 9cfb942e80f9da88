package com.calvovio.view.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter of sections for {@link PinnedHeaderListView}: each section is its header row followed
 * by its own rows. List positions run over all of them in order.
 */
public abstract class PinnedHeaderAdapter extends BaseAdapter {

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	/**
	 * The view type of row position of section: 0 to getItemViewTypeCount() - 1, or -1 for a row
	 * whose view is not to be reused.
	 */
	public abstract int getChildrenCount(int section, int position);

	/** How many view types the rows (not the headers) use. */
	public abstract int getItemViewTypeCount();

	public abstract Object getChild(int section, int position);

	public abstract long getChildId(int section, int position);

	public abstract View getView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			count += 1 + getCountForSection(section);
		}
		return count;
	}

	/** The section of a list position. */
	public int getSectionForPosition(int position) {
		return locate(position)[0];
	}

	public boolean isSectionHeader(int position) {
		return locate(position)[1] < 0;
	}

	/** {section, row in section}, the row being -1 for the section's header. */
	private int[] locate(int position) {
		int start = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			int size = 1 + getCountForSection(section);
			if (position < start + size) {
				return new int[] { section, position - start - 1 };
			}
			start += size;
		}
		throw new IndexOutOfBoundsException("position " + position + " of " + start);
	}

	@Override
	public int getViewTypeCount() {
		return getItemViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? getItemViewTypeCount() : getChildrenCount(at[0], at[1]);
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? null : getChild(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		return at[1] < 0 ? -1 - at[0] : getChildId(at[0], at[1]);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		return at[1] < 0 ? getHeaderView(at[0], convertView, parent) : getView(at[0], at[1], convertView, parent);
	}
}
