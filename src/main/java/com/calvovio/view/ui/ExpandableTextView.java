package com.calvovio.view.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown on at most {@link #COLLAPSED_LINES} lines, ending in an ellipsis; a tap shows all
 * of it, and another tap folds it again. New text starts folded.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	static final int COLLAPSED_LINES = 3;

	private boolean expanded;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (expanded) {
			expanded = false;
			setMaxLines(COLLAPSED_LINES);
		}
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
