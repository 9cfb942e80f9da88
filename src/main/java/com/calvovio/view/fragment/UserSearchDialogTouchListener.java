package com.calvovio.view.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap near the right edge of a non-empty search field into a search.
 */
class UserSearchDialogTouchListener implements View.OnTouchListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogTouchListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final boolean handled ;
        
        // Only ACTION_UP is examined. Other actions return false, so the field handles them as
        // usual.
        switch(event.getAction()) {
        default:
            handled = false;
            break;
        case MotionEvent.ACTION_UP:
             // A tap on the search icon at the right edge of a non-empty field
             if(((int)event.getX() > v.getWidth() - 60) && !TextUtils.isEmpty(owner.searchEdit.getText())) {
                 // 隐藏键盘
                 owner.hideKeyboard();
                  // search stores this keyword and calls setRefreshing() on the refresh view.
                  String keyword = owner.searchEdit.getText().toString();
                  owner.search(keyword, true);
                 // Input type is TYPE_NULL only while the touch is forwarded, then restored. The
                 // field still gets the event without reopening the keyboard that was just hidden.
                 int previousInputType = owner.searchEdit.getInputType();
                 owner.searchEdit.setInputType(InputType.TYPE_NULL); // make it 'unavailable' to input
                 owner.searchEdit.onTouchEvent(event);
                 owner.searchEdit.setInputType(previousInputType);
                 // Returning true consumes the tap.
                 handled = true;
                 
             } else {
            	 handled = false;
             }
        }
        
        return handled ;
    }
}
