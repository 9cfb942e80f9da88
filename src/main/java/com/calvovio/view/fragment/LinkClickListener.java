/*
 * Click handler for a label row: it opens MyWebViewActivity from the owner fragment's activity
 * with the Label's url.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.calvovio.activity.MyWebViewActivity;
import com.calvovio.feed.model.Label;

class LinkClickListener implements View.OnClickListener {
	LinkClickListener(BaseFragment owner ,final Label link){
		this.owner=owner;
		this.link=link;
	}
	final BaseFragment owner;
    final Label  link;
    @Override
    public void onClick(View v) {
    	MyWebViewActivity.start(owner.getActivity(), link.url);

    }
}
