/*
 * Drives MessageWebFragment's progress bar from the WebView's load progress.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
    private final MessageWebFragment owner;

    WebProgressChromeClient(MessageWebFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Below 80 the bar stays visible. At 80 or more, for example 85, the bar hides and the
        // activity's indeterminate progress indicator is turned off.
        if (newProgress < 80) {
            owner.progressBar.setVisibility(View.VISIBLE);
        } else {
            owner.progressBar.setVisibility(View.GONE);
            owner.getHostActivity().setProgressBarIndeterminateVisibility(false);
        }


    }
}
