package com.calvovio.view.ui.emoticon;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.calvovio.view.ui.emoticon.listener.EmoticonListener;

/**
 * Pages the emoticons in their given order, {@link #PER_PAGE} to a page in a grid; a tap on one
 * hands it to the listener.
 */
public class EmoticonPagerAdapter extends PagerAdapter {

	static final int COLUMNS = 7;
	static final int PER_PAGE = COLUMNS * 3;

	private final Context context;
	private final ArrayList<String> emoticons;
	private final EmoticonListener listener;

	public EmoticonPagerAdapter(Context context, ArrayList<String> emoticons, EmoticonListener listener) {
		this.context = context;
		this.emoticons = emoticons;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return (emoticons.size() + PER_PAGE - 1) / PER_PAGE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final List<String> page = emoticons.subList(position * PER_PAGE,
				Math.min(emoticons.size(), (position + 1) * PER_PAGE));
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, page));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				listener.insertEmoticon(page.get(index));
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
