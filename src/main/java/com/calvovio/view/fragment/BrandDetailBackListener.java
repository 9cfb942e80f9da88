/*
 * Click listener for BrandDetailFragment's back button that asks the owning fragment's main
 * activity to go back one step.
 */
package com.calvovio.view.fragment;

import android.view.View;

class BrandDetailBackListener implements View.OnClickListener {
	final BrandDetailFragment owner;

	BrandDetailBackListener(BrandDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.getMainActivity().goBack();
	}
}
