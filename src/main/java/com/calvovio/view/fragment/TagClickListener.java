/*
 * Click handler for a tag chip: it builds a BrandDetailFragment whose arguments carry the Tag
 * under key and its name under title_name. It then asks the owner's host activity to show that
 * fragment in main_root with four animation resources. Tag must be Serializable for
 * putSerializable to accept it.
 */
package com.calvovio.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.aoguan.R;
import com.calvovio.feed.model.Tag;

class TagClickListener implements View.OnClickListener {
	TagClickListener(final BaseFragment owner,Tag tag){
		this.owner=owner;
		this.tag=tag;
	}
	final BaseFragment owner;
    final Tag tag;
    @Override
    public void onClick(View v) {
        Fragment detailFragment = new BrandDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", tag);
        bundle.putString("title_name", tag.name);
        detailFragment.setArguments(bundle);
        owner.getHostActivity().showFragment(detailFragment,R.id.main_root, R.anim.push_left_in, R.anim.push_left_out,
		     			 R.anim.in_righttoleft, R.anim.out_lefttoright);

    }
}
