/*
 * Opens the web view screen at the label's url when a label view built by bindLabels is tapped; it
 * holds the label itself rather than a position.
 */
package com.calvovio.feed.adapter;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.feed.model.Label;

class WebLinkClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Label tag;

    WebLinkClickListener(ArticleAdapter adapter, Label tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        MyWebViewActivity.start(adapter.activity, tag.url);
    }
}
