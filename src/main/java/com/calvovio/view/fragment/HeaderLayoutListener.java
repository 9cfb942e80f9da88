/*
 * One-shot layout listener. On the first global layout it animates the user center header to
 * offset 0 unless scrolling is already set. It then sets scrolling and unregisters itself from the
 * avatar view's tree observer.
 */
package com.calvovio.view.fragment;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyUserCenterFragment fragment;

    HeaderLayoutListener(MyUserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (!fragment.scrolling)
            fragment.animateHeader(fragment.avatarView, fragment.userIcon, 0.0F);
        fragment.scrolling = true;
        fragment.avatarView.getViewTreeObserver().removeGlobalOnLayoutListener(
                this);
    }
}
