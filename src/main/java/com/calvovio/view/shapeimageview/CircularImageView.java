package com.calvovio.view.shapeimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view whose picture is drawn clipped to a circle (in a view wider than high, a rounded
 * bar with round ends).
 */
public class CircularImageView extends RoundedImageView {

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected float cornerRadius(int width, int height) {
		return Math.min(width, height) / 2f;
	}
}
