/*
 * On OK in the delete dialog, reads the pager's current page index at that moment and asks the
 * host to remove that image; the host must be an UpImageActivity.
 */
package com.calvovio.view.fragment;

import android.content.DialogInterface;

import com.calvovio.activity.UpImageActivity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener clickListener;

	DeleteConfirmListener(DeleteClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int currentItem = clickListener.fragment.viewPager.getCurrentItem();
		((UpImageActivity) clickListener.fragment.getHostActivity()).removeImage(currentItem);
	}
}
