package com.calvovio.feed.model;

import java.util.ArrayList;

/**
 * A feed entry of type 0: the posts the user liked.
 */
public class PraiseFeedItem extends FeedItem {

	private static final long serialVersionUID = 1L;

	public ArrayList<Photo> photos;
}
