package com.calvovio.feed.model;

import java.util.ArrayList;

/**
 * A feed entry of type 1: the posts the user commented on.
 */
public class CommentFeedItem extends FeedItem {

	private static final long serialVersionUID = 1L;

	public ArrayList<Photo> photos;
}
