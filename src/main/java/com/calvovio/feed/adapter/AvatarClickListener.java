package com.calvovio.feed.adapter;

import android.view.View;

import com.calvovio.view.fragment.VipFragment;

/**
 * Opens the VIP screen from the vip layout, which is hidden at inflation.
 */
class AvatarClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;

    AvatarClickListener(ArticleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VipFragment.show(adapter.activity);
    }
}
