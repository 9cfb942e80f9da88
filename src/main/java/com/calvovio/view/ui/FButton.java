/*
 * Builds the button's background as a state list of two rounded faces in code: a darker one while
 * pressed and the plain face otherwise.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A flat button: a rounded plain-colour face that darkens while pressed, with white text.
 */
public class FButton extends Button {

	private static final int FACE_COLOR = 0xFFE74C3C;

	public FButton(Context context) {
		this(context, null);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		float radius = 4 * context.getResources().getDisplayMetrics().density;
		StateListDrawable background = new StateListDrawable();
		// A state list uses the first entry that matches, so the pressed face must come before the
		// empty catch-all state, or it would never show.
		background.addState(new int[] { android.R.attr.state_pressed }, face(darker(FACE_COLOR), radius));
		background.addState(new int[0], face(FACE_COLOR, radius));
		setBackground(background);
		setTextColor(Color.WHITE);
	}

	private static GradientDrawable face(int color, float radius) {
		GradientDrawable face = new GradientDrawable();
		face.setColor(color);
		face.setCornerRadius(radius);
		return face;
	}

	/**
	 * Keeps alpha and cuts each colour channel to four fifths with integer division: a red of 231
	 * becomes 184, 76 becomes 60, and 60 becomes 48.
	 */
	private static int darker(int color) {
		return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
	}
}
