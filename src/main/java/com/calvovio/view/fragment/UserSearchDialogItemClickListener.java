package com.calvovio.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class UserSearchDialogItemClickListener implements AdapterView.OnItemClickListener {
    final UserSearchDialogFragment owner;

    UserSearchDialogItemClickListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * Choosing an autocomplete item has no effect; searches start from the tap handled by
     * UserSearchDialogTouchListener.
     */
    @Override
    public void onItemClick(AdapterView <? > adapterView, View view, int position, long id) {

    }
}
