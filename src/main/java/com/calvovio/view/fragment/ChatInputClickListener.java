package com.calvovio.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A tap in the comment field: the keyboard takes the emoticon popup's place, and the action bar
 * makes room (Back brings it back).
 */
class ChatInputClickListener implements View.OnClickListener {
	final AtlasDetailFragment fragment;

	ChatInputClickListener(AtlasDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.emoticonsPopup != null && fragment.emoticonsPopup.isShowing()) {
			fragment.emoticonsPopup.dismiss();
		}
		fragment.optionsLayout.setVisibility(View.GONE);
		showKeyboard(fragment);
	}

	/** Opens the keyboard on the comment field. */
	static void showKeyboard(AtlasDetailFragment fragment) {
		if (fragment.getActivity() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(fragment.chatInput, InputMethodManager.SHOW_IMPLICIT);
	}
}
