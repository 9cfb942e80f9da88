/*
 * Receives the result of the update check started from the settings screen and reacts per status.
 * Status 0 opens the update dialog with the returned info; 1, 2 and 3 show no-update, Wi-Fi-only
 * and timeout toasts; any other status shows nothing. Context comes from the settings fragment
 * through the click listener that created this object.
 */
package com.calvovio.view.fragment;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;

class UpdateResponseListener implements com.umeng.update.UmengUpdateListener {

    final SettingsButtonsClickListener settingsListener;

    UpdateResponseListener(SettingsButtonsClickListener listener) {
        this.settingsListener = listener;

    }


    @Override
    public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                UmengUpdateAgent
                        .showUpdateDialog(settingsListener.settingsFragment.context, updateInfo);
                break;
            case 1:
                Toast.makeText(settingsListener.settingsFragment.context,
                        "没有更新", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(settingsListener.settingsFragment.context,
                        "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(settingsListener.settingsFragment.context,
                        "超时", Toast.LENGTH_SHORT).show();
                break;
        }
    }


}
