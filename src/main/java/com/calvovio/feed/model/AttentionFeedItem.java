package com.calvovio.feed.model;

import java.util.ArrayList;

/**
 * A feed entry of type 2: the users the user followed.
 */
public class AttentionFeedItem extends FeedItem {

	private static final long serialVersionUID = 1L;

	public ArrayList<UserProfile> users;
}
