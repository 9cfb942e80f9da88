/*
 * Opens a BrandDetailFragment for a tapped tag label. The tag goes into the arguments under key
 * and its name under title_name, and the activity shows the fragment in main_root with slide
 * animations. Both constructors keep only the adapter's activity and the tag.
 */
package com.calvovio.feed.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aoguan.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.Tag;
import com.calvovio.view.fragment.BrandDetailFragment;

class TagClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Tag tag;

    TagClickListener(FeedAdapter adapter, Tag tag) {
        this.activity = adapter.activity;
        this.tag = tag;
    }

    TagClickListener(ArticleAdapter adapter, Tag tag) {
        this.activity = adapter.activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new BrandDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", tag);
        // title_name carries the display text separately from the serialized tag.
        bundle.putString("title_name", tag.name);
        fragment.setArguments(bundle);
        activity.showFragment(fragment,
                R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
    }
}
