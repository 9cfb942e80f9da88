package com.calvovio.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * A small untitled dialog showing the app's badge (its icon from the given resources); a tap or a
 * touch outside closes it.
 */
public class VipDialog extends Dialog implements View.OnClickListener {

	public VipDialog(Context context, Resources res) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView badge = new ImageView(context);
		int icon = context.getApplicationInfo().icon;
		if (icon != 0) {
			badge.setImageDrawable(res.getDrawable(icon));
		}
		int padding = (int) (24 * res.getDisplayMetrics().density);
		badge.setPadding(padding, padding, padding, padding);
		badge.setOnClickListener(this);
		setContentView(badge);
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
