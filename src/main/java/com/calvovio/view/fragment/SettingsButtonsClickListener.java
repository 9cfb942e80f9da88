/*
 * One click handler shared by the settings screen's controls, dispatching on the clicked view's id
 * to back navigation, an update check, rating, about-us, logout, personal info and feedback. Every
 * branch reaches the host through settingsFragment.getMainActivity(), so it needs the fragment
 * attached to a MainActivity. The logout branch undoes the signed-in state step by step: push
 * alias, app profile, token header, third-party sessions, visible tab and stored ids.
 */
package com.calvovio.view.fragment;

import android.view.View;

import com.aoguan.R;
import com.calvovio.task.RemoveAliasTask;
import com.calvovio.util.ScoreUtil;
import com.hike.libary.prefs.PreferenceHelper;
import com.umeng.update.UmengUpdateAgent;

class SettingsButtonsClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    SettingsButtonsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {

        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.title_left:
                settingsFragment.getMainActivity().goBack();

                break;

            case R.id.checkUpdate_btn:
                UmengUpdateAgent.update(settingsFragment.getMainActivity());
                // With the automatic popup off, UpdateResponseListener decides per status whether
                // to show a dialog or a toast.
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent
                        .setUpdateListener(new UpdateResponseListener(this));
                break;
            case R.id.give_score_btn:
                ScoreUtil.giveScore(settingsFragment
                        .getMainActivity());
                break;
            case R.id.about_us_btn:
                AboutUsFragment.show(settingsFragment
                        .getMainActivity());
                break;
            // Needs a signed-in profile; SettingsFragment.findViews() makes this button visible
            // only when one exists.
            case R.id.login_out:

                // The alias task is built from the current user's id. That id must be read before
                // setUserProfile(null) below clears the user.
                new RemoveAliasTask(
                        settingsFragment.getMainActivity()
                                .getApp().getUserProfile().id,
                        settingsFragment.getMainActivity().getApp().pushAgent).execute();

                settingsFragment.getMainActivity().getApp()
                        .setUserProfile(null);
                // Replaces the token header's value with null on the activity's shared client.
                settingsFragment.getMainActivity().getHttpClient().addHeader("token", null);
                // Third-party sign-outs run only for sessions that exist: Tencent when its session
                // is valid, Weibo when weiboToken.a() returns true.
                if (settingsFragment.getMainActivity()
                        .tencent != null
                        && settingsFragment.getMainActivity()
                        .tencent.isSessionValid()) {
                    settingsFragment.getMainActivity()
                            .tencent.logout(settingsFragment.context);
                }
                if (settingsFragment.getMainActivity()
                        .weiboToken != null
                        && settingsFragment.getMainActivity()
                        .weiboToken.a()) {
                    settingsFragment.getMainActivity()
                            .logoutWeibo();
                }
                // With the state cleared, the profile tab is opened and this settings page
                // removed.
                settingsFragment.getMainActivity().openProfileTab();

                settingsFragment.getMainActivity().removeFragment(settingsFragment);

                // The stored "ucode" and "uid" values are cleared by writing null.
                PreferenceHelper.getInstance().putString(
                        settingsFragment.getMainActivity(),
                        "ucode", null);
                PreferenceHelper.getInstance().putString(
                        settingsFragment.getMainActivity(),
                        "uid", null);

                break;

            case R.id.person_info_btn:
                UserInfoFragment.show(settingsFragment.getMainActivity());
                break;

            case R.id.fback:
                // Feedback opens through a new FeedbackAgent built on the fragment's context.
                com.umeng.fb.FeedbackAgent agent = new com.umeng.fb.FeedbackAgent(
                        settingsFragment.context);
                agent.startFeedbackActivity();
                break;

            default:
                break;
        }

    }

}
