/*
 * Checks that the pinned-header list reports which section's header is pinned. The adapter
 * flattens eight sections, each one header plus four rows, into 40 positions. After a scroll to
 * position 7 and one measure, layout and draw, the listener must have been told exactly once that
 * section 1 is pinned.
 */
package com.calvovio.view.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewTest {

	/** Eight sections, each a header and four rows, all 30 px high. */
	static class Sections extends PinnedHeaderAdapter {
		/**
		 * Each section takes 1 + 4 = 5 flat positions, so 8 sections give the 40 positions checked
		 * below.
		 */
		public int getSectionCount() { return 8; }
		public int getCountForSection(int section) { return 4; }
		/**
		 * Rows have no nested children.
		 */
		public int getChildrenCount(int section, int position) { return 0; }
		public int getItemViewTypeCount() { return 1; }
		public Object getChild(int section, int position) { return section + "." + position; }
		public long getChildId(int section, int position) { return 0; }
		public View getView(int section, int position, View convertView, ViewGroup parent) {
			return row(parent, "row " + section + "." + position);
		}
		public View getHeaderView(int section, View convertView, ViewGroup parent) {
			return row(parent, "section " + section);
		}
		/**
		 * A fixed 30-pixel height for every view keeps offsets exact: a 300-pixel list shows ten
		 * positions.
		 */
		static View row(ViewGroup parent, String text) {
			TextView view = new TextView(parent.getContext());
			view.setText(text);
			view.setHeight(30);
			return view;
		}
	}

	@Test
	public void pinsTheHeaderOfTheSectionScrolledUnderTheTop() {
		PinnedHeaderListView list = new PinnedHeaderListView(RuntimeEnvironment.getApplication());
		list.setAdapter(new Sections());
		final List<String> states = new ArrayList<String>();
		list.setOnInternalScrollListener(new PinnedHeaderListView.OnInternalScrollListener() {
			public void onScroll(AbsListView view, int first, int visible, int total) {}
			public void onScrollStateChanged(AbsListView view, int state) {}
			public void onHeaderStateChanged(boolean pinned, int section) {
				states.add(pinned + " " + section);
			}
		});
		list.setSelectionFromTop(7, 0); // row 1.1: section 1 started two rows up
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 300);
		list.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));

		// Exactly one change is reported, with no earlier entry for section 0.
		assertEquals("[true 1]", states.toString());
		assertEquals(40, list.getAdapter().getCount());
		// Position 10 is the header of section 2, since 2 x 5 = 10.
		assertEquals(2, ((PinnedHeaderAdapter) list.getAdapter()).getSectionForPosition(10));
	}
}
