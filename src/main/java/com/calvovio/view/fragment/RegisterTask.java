/*
 * Registration task bound to RegisterFragment: it passes the form values to the shared
 * com.calvovio.task.RegisterTask and reacts in the UI once the superclass has handled the returned
 * profile. On success it closes the fragment, signs the user in, stores the encoded password,
 * registers a push alias and runs the fragment's callback. Some error codes and a null profile
 * each show a toast.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.calvovio.activity.AbstractActivity;
import com.calvovio.activity.MainActivity;
import com.calvovio.feed.model.UserProfile;
import com.calvovio.model.bean.ApiResult;
import com.calvovio.task.AddAliasTask;
import com.calvovio.util.CodecUtil;
import com.hike.libary.prefs.PreferenceHelper;

class RegisterTask extends com.calvovio.task.RegisterTask {

    final RegisterFragment outerFragment;
    /**
     * Password as entered; it is stored only in encoded form through CodecUtil, and only after
     * success.
     */
    final String password;

    RegisterTask(RegisterFragment outerFragment, String avatarPath,
                 String email, String nickname, String pwd, AbstractActivity activity,
                 ProgressDialog progressDialog, String password) {
        super(avatarPath, email, nickname, pwd, activity, progressDialog);
        this.outerFragment = outerFragment;
        this.password = password;

    }

    @Override
    protected void dispatchResult(UserProfile profile) {
        super.dispatchResult(profile);
        // When the fragment is detached or no callback was set, nothing below runs, not even the
        // success handling.
        if (outerFragment.getHostActivity() != null
                && outerFragment.registerListener != null) {
            if (profile != null) {
                if (profile.code == ApiResult.OK) {
                    outerFragment.dismiss();
                    // A MainActivity host gets onLogin(profile); any other host only has the
                    // profile stored on the app object.
                    if (outerFragment.getHostActivity() instanceof MainActivity) {
                        ((MainActivity) outerFragment.getHostActivity()).onLogin(profile);
                    } else {
                        outerFragment.getHostActivity().getApp()
                                .setUserProfile(profile);
                    }
                    // Saved under the "password" preference key using the fragment's context.
                    PreferenceHelper.getInstance().putString(outerFragment.context,
                            "password", CodecUtil.encode(password));

                    Toast.makeText(outerFragment.getHostActivity(), "注册成功",
                            Toast.LENGTH_SHORT).show();

                    // The push alias is built from the new profile's id and the app's push agent.
                    new AddAliasTask(profile.id,
                            outerFragment.getHostActivity()
                                    .getApp().pushAgent).execute();

                    // Runs last, after dismissal, sign-in, storage and the alias task have
                    // started.
                    outerFragment.registerListener.onRegistered();
                } else if (profile.code == 40309) {
                    Toast.makeText(outerFragment.getHostActivity(),
                            "账号已存在，请重新注册", Toast.LENGTH_SHORT).show();
                } else if (profile.code == 40302) {
                    Toast.makeText(outerFragment.getHostActivity(),
                            "昵称已存在，请重新注册", Toast.LENGTH_SHORT).show();

                } else if (profile.code == 40317) {
                    Toast.makeText(outerFragment.getHostActivity(),
                            "T+账号未开放", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(outerFragment.getHostActivity(), "注册失败",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
