package com.calvovio.feed.model;

import java.io.Serializable;

/**
 * An entry of the filter list: the name shown and the filter type it stands for.
 */
public class FilterItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String name;
	public final int type;

	public FilterItem(String name, int type) {
		this.name = name;
		this.type = type;
	}
}
