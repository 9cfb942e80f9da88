package com.calvovio.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;

/**
 * The share targets of the share popup: one cell per target, its icon over its name. The two
 * arrays are parallel; the position of a cell is the index of its target.
 */
public class ShareGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final int[] icons;
	private final String[] names;

	public ShareGridAdapter(Context context, int[] icons, String[] names) {
		this.inflater = LayoutInflater.from(context);
		this.icons = icons;
		this.names = names;
	}

	@Override
	public int getCount() {
		return Math.min(icons.length, names.length);
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = inflater.inflate(R.layout.share_grid_item, parent, false);
		}
		((ImageView) cell.findViewById(R.id.share_item_icon)).setImageResource(icons[position]);
		((TextView) cell.findViewById(R.id.share_item_name)).setText(names[position]);
		return cell;
	}
}
