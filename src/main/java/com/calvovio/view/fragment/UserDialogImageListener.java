/*
 * Passes each avatar request the adapter reports to the dialog fragment's bindAvatar, which loads
 * it now or queues it until the fragment is visible, after logging its URL under the fragment's
 * class name.
 */
package com.calvovio.view.fragment;

import android.util.Log;

import com.calvovio.feed.adapter.FavoriteAdapter;
import com.calvovio.view.shapeimageview.CircularImageView;
import com.hike.libary.model.ImageRequest;

class UserDialogImageListener implements FavoriteAdapter.OnItemImageListener {
    final UserSearchDialogFragment owner;

    UserDialogImageListener(UserSearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAvatarReady(ImageRequest avatarRequest, CircularImageView avatarImageView) {
        Log.i(UserSearchDialogFragment.class.getSimpleName(), avatarRequest.getUrl());
        owner.bindAvatar(avatarImageView, avatarRequest);
    }
}
