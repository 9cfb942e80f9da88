/*
 * Refreshes the user center's data when the info dialog reports that it is done.
 */
package com.calvovio.view.fragment;

class InfoDialogCallback implements InfoDialogFragment.Callback {

	final ShowInfoDialogListener parent;
	
	InfoDialogCallback(ShowInfoDialogListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onDone() {
		parent.fragment.refreshData();
	}
}
