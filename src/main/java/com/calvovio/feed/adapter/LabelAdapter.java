package com.calvovio.feed.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Tag-name suggestions for the tag input: rows of the given TextView layout, filtered by the
 * typed prefix (ArrayAdapter's filter).
 */
public class LabelAdapter extends ArrayAdapter<String> {

	public LabelAdapter(Context context, int resource, ArrayList<String> names) {
		super(context, resource, names);
	}
}
