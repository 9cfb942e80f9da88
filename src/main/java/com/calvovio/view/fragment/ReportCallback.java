package com.calvovio.view.fragment;

/**
 * Re-runs initData when the report screen closes.
 */
class ReportCallback implements ReportActionHelper.ReportActionCallback {
    final ReportClickListener listener;

    ReportCallback(ReportClickListener reportClickListener) {
        this.listener = reportClickListener;
    }

    @Override
    public void onClosed() {
        this.listener.fragment.initData();
    }
}
