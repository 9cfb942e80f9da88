package com.calvovio.view.fragment;

class ActionCallback implements ReportActionHelper.ReportActionCallback {

	final ActionClickListener clickListener;

	ActionCallback(ActionClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Action results from ReportActionHelper are ignored here.
	 */
	@Override
	public void onClosed() {

	}
}
