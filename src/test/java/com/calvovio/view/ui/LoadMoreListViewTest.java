/*
 * Scrolls a 40-row list by selection and checks two callbacks. The load-more listener fires once
 * when the end is reached, and not again until onLoadMoreComplete. The scroll listener reports an
 * alpha of 1 at the top and 0 further down. The anonymous listeners write to the loads and alpha
 * fields.
 */
package com.calvovio.view.ui;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hike.libary.ui.AbsLoadMoreListView;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

	private int loads;
	/**
	 * A value of -1 shows that onScroll has not been called yet.
	 */
	private float alpha = -1f;

	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 300);
	}

	@Test
	public void loadsMoreOnceAtTheEndUntilCompleteAndFadesTheTitle() {
		LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
		list.setOnLoadMoreListener(new AbsLoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setScroolListener(new LoadMoreListView.ScrollListener() {
			@Override
			public void onScroll(float a) {
				alpha = a;
			}
		});
		layout(list);
		assertEquals(0, loads);

		list.setSelection(39);
		// Each setSelection is followed by a layout pass, which applies the selection and runs the
		// scroll callbacks.
		layout(list);
		assertEquals(1, loads);
		assertEquals(0f, alpha, 0f);
		list.setSelection(38);
		layout(list);
		list.setSelection(39);
		layout(list);
		// The count stays at one: reaching the end again while a load is pending does not ask for
		// more.
		assertEquals(1, loads);

		list.onLoadMoreComplete();
		list.setSelection(38);
		layout(list);
		// After completion, selecting row 38 reaches the end again and fires a second load.
		assertEquals(2, loads);
		list.setSelection(0);
		layout(list);
		assertEquals(1f, alpha, 0f);
	}
}
