package com.calvovio.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The share popup closed: its dimmed background goes too.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final MainActivity activity;

	PopupDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.shareLayoutBg.setVisibility(View.GONE);
	}
}
