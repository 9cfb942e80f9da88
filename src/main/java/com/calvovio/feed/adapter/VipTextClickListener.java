/*
 * Opens the VIP fragment from the adapter's activity when a row's VIP text is tapped.
 */
package com.calvovio.feed.adapter;

import android.view.View;

import com.calvovio.view.fragment.VipFragment;

class VipTextClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;

    VipTextClickListener(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VipFragment.show(adapter.activity);
    }
}
