/*
 * Click handler that passes every click on its view to the registration fragment's register(),
 * which checks the form and starts the request.
 */
package com.calvovio.view.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterFragment registerFragment;

    RegisterClickListener(RegisterFragment registerFragment) {
        this.registerFragment = registerFragment;

    }

    @Override
    public void onClick(View v) {

        registerFragment.register();

    }

}
