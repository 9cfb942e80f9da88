/*
 * Dismisses the login screen once registration reports success, reaching it through the click
 * listener that opened registration.
 */
package com.calvovio.view.fragment;

class RegisterDoneCallback implements RegisterFragment.RegisterCallback {
	
	final LoginButtonsClickListener parent;
	RegisterDoneCallback(LoginButtonsClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onRegistered() {
		parent.fragment.dismiss();
	}

}
