/*
 * Binds each label to one inflated row: the row text puts a hash sign before the name, and a tap
 * hands the label's url to MyWebViewActivity.start with the adapter's context.
 */
package com.calvovio.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.aoguan.R;
import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.feed.model.Label;

import java.util.ArrayList;

/**
 * A post's labels as a list of links: each row shows "#name", and a tap opens the label's url.
 */
public class LabelLinkAdapter extends ArrayAdapter<Label> {

	private final LayoutInflater inflater;
	private final int resource;

	public LabelLinkAdapter(Context context, int resource, ArrayList<Label> labels) {
		// A null list becomes an empty one, so the adapter starts with zero rows.
		super(context, resource, labels == null ? new ArrayList<Label>() : labels);
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(resource, parent, false);
		}
		// A label named sale shows as "#sale"; a null name is formatted as "#null".
		final Label label = getItem(position);
		((TextView) row.findViewById(R.id.lag_txt)).setText(String.format("#%s", label.name));
		// The listener is replaced on every bind so a recycled row opens the url of the label it
		// now shows.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyWebViewActivity.start(getContext(), label.url);
			}
		});
		return row;
	}
}
