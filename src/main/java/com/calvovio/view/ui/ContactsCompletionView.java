/*
 * A token field whose typed text becomes the token itself, and whose tokens are drawn as dark-grey
 * rounded chips with white text.
 */
package com.calvovio.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The tag field: each tag is its text, drawn as a rounded chip.
 */
public class ContactsCompletionView extends TokenCompleteTextView {

	public ContactsCompletionView(Context context) {
		super(context);
	}

	public ContactsCompletionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The field grows to at most this many lines, then scrolls. */
	public void setTxtMaxSize(int lines) {
		setMaxLines(lines);
	}

	@Override
	protected Object defaultObject(String completionText) {
		// The typed completion text is kept as the token object, so a chip shows that text as it
		// was typed.
		return completionText;
	}

	@Override
	protected View getViewForObject(Object object) {
		float density = getResources().getDisplayMetrics().density;
		TextView chip = new TextView(getContext());
		chip.setText(object.toString());
		// getTextSize is in pixels, while setTextSize takes sp, so it is divided by scaledDensity:
		// a 42 px field at scaledDensity 3 gives 14 sp, which is again 42 px.
		chip.setTextSize(getTextSize() / getResources().getDisplayMetrics().scaledDensity);
		chip.setTextColor(Color.WHITE);
		int padding = (int) (6 * density);
		// Sides get 6 dp and top and bottom a third of that in whole pixels: at density 3 that is
		// 18 px and 6 px.
		chip.setPadding(padding, padding / 3, padding, padding / 3);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.DKGRAY);
		background.setCornerRadius(10 * density);
		chip.setBackground(background);
		return chip;
	}
}
