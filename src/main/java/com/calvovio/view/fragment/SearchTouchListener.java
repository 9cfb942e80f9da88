/*
 * Touch listener on the search box. Lifting a finger within 60 px of the right edge, where the
 * icon sits, while the box has text hides the keyboard and opens search results. Other touches are
 * returned unconsumed.
 */
package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
	final SearchFragment owner;

	SearchTouchListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			int x = (int) event.getX();
			// The 60 is in pixels, not dp, so the tappable width varies with screen density.
			if (x > view.getWidth() - 60
					&& !TextUtils.isEmpty(owner.searchEdit.getText())) {
				owner.hideKeyboard();// 点击了搜索图标，隐藏键盘
				String query = owner.searchEdit.getText().toString();
				owner.openSearchResult(query, true);
				int inputType = owner.searchEdit.getInputType();
				// With the input type briefly set to TYPE_NULL, the box handles the touch without
				// raising the keyboard; the original type is then restored.
				owner.searchEdit.setInputType(InputType.TYPE_NULL);
				owner.searchEdit.onTouchEvent(event);
				owner.searchEdit.setInputType(inputType);
				return true;
			}
		}
		}
		return false;
	}
}
