/*
 * Treats a finger lifted in the right-hand 60 pixels of the search field, with text present, as a
 * search: it hides the keyboard and calls search with that text and true. The up event still
 * reaches the EditText, with its input type set to TYPE_NULL only for that call, and is then
 * consumed.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchIconTouchListener implements View.OnTouchListener {
	final UserSearchFragment fragment;

	SearchIconTouchListener(UserSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Example: in a 400-pixel-wide field x from 341 up counts; x of 340, or an empty
			// field, falls through to return false.
			if ((int) event.getX() > v.getWidth() - 60 && !TextUtils.isEmpty(fragment.searchEdit.getText())) {
				fragment.hideKeyboard();
				String keyword = fragment.searchEdit.getText().toString();
				fragment.search(keyword, true);
				int inputType = fragment.searchEdit.getInputType();
				fragment.searchEdit.setInputType(InputType.TYPE_NULL);
				fragment.searchEdit.onTouchEvent(event);
				fragment.searchEdit.setInputType(inputType);
				return true;
			}
		}
		return false;
	}
}
