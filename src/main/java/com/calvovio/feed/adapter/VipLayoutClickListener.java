/*
 * Opens the VIP fragment from the adapter's activity when a row's VIP layout is tapped.
 */
package com.calvovio.feed.adapter;

import android.view.View;

import com.calvovio.view.fragment.VipFragment;

class VipLayoutClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;

    VipLayoutClickListener(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VipFragment.show(adapter.activity);
    }
}
