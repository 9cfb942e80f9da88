/*
 * Submit handler for the password form. It trims both inputs, shows a toast if either is empty,
 * and otherwise starts the password login through the fragment's access method.
 */
package com.calvovio.view.fragment;

import android.view.View;
import android.widget.Toast;

class LoginSubmitListener implements View.OnClickListener {

	final LoginFragment fragment;

	LoginSubmitListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String name = fragment.userNameInput.getText().toString().trim();
		String pwd = fragment.passwordInput.getText().toString().trim();
		// After trimming, an input of only spaces counts as empty, so "   " also gets the toast.
		if (name.equals("") || pwd.equals("")) {
			Toast.makeText(fragment.getHostActivity(), "登录信息不完善！", Toast.LENGTH_SHORT)
					.show();
		} else {
			LoginFragment.accessLoginWithPassword(fragment, name, pwd);
		}
	}
}
