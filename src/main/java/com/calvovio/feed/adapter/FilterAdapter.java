package com.calvovio.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.feed.model.FilterItem;

import java.util.List;

/**
 * The filter strip of the image editor: one cell per FilterItem, a sample picture over the
 * filter's name. Positions are the list's indexes.
 */
public class FilterAdapter extends ArrayAdapter<FilterItem> {

	private final LayoutInflater inflater;
	private final int resource;

	public FilterAdapter(Context context, int resource, List<FilterItem> filters) {
		super(context, resource, filters);
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = inflater.inflate(resource, parent, false);
			((ImageView) cell.findViewById(R.id.filter_image)).setImageResource(R.drawable.pic1);
		}
		((TextView) cell.findViewById(R.id.filter_name)).setText(getItem(position).name);
		return cell;
	}
}
