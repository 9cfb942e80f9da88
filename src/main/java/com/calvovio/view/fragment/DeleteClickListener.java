/*
 * Asks before deleting the gallery's current image: it shows a dialog on the host activity whose
 * OK button runs DeleteConfirmListener and whose cancel button only closes it.
 */
package com.calvovio.view.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.aoguan.R;

class DeleteClickListener implements View.OnClickListener {
	final ImageGalleryFragment fragment;

	DeleteClickListener(ImageGalleryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(fragment.getHostActivity()).setTitle(R.string.tip)
				.setMessage(R.string.del_commit).setPositiveButton(R.string.ok, new DeleteConfirmListener(this))
				.setNegativeButton(R.string.cancel, null).create().show();
	}
}
