/*
 * Full-screen registration dialog. show() creates it with a callback, findViews() looks up the
 * title bar and the email, nickname, password and confirmation inputs, and bindListeners()
 * connects the register, back and jump-to-login controls to small listener classes. Those
 * listeners call back into register(), or into hideKeyboard() then dismiss(). register() checks
 * the form and starts a RegisterTask only if every check passes; that task later closes this
 * dialog and runs registerListener on success.
 */
package com.calvovio.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aoguan.R;
import com.calvovio.activity.AbstractActivity;
import com.calvovio.view.ui.LoginEmailAutoCompleteTextView;
import com.hike.libary.activity.AbstractFragmentActivity;
import com.hike.libary.http.AsyncHttpClient;

import java.io.File;

public class RegisterFragment extends AnalyticsFragment {

    private static final String CLASS_TAG = RegisterFragment.class
            .getSimpleName();
    public static int TYPE_DEFAULT = 1;
    /**
     * Inclusive upper bound for the trimmed password length checked in register().
     */
    public static int PASSWORD_MAX_LENGTH = 16;
    public static int SECOND_MAX_LENGTH = 17;

    /**
     * When non-null, supplies the avatar path handed to the task; when null the task receives a
     * null path.
     */
    private File avatarFile;
    private File cacheFile;
    private TextView titleView;
    private EditText nicknameInput;
    private TextView rightTitleView;
    private ImageView backButton;
    private LoginEmailAutoCompleteTextView emailInput;
    private EditText passwordInput;
    private Button registerButton;
    private TextView jumpLoginView;
    private EditText confirmPasswordInput;

    /**
     * Run by RegisterTask after a successful registration; while this is null, RegisterTask
     * handles no result at all.
     */
    RegisterCallback registerListener = null;

    public void setRegisterListener(RegisterCallback registerListener) {
        this.registerListener = registerListener;
    }

    public interface RegisterCallback {
        void onRegistered();
    }

    /**
     * Creates a fresh instance, attaches the callback before showing, and adds it to the
     * activity's support fragment manager with the class's simple name as tag.
     */
    public static void show(FragmentActivity activity, RegisterCallback callback) {
        RegisterFragment fragment = new RegisterFragment();
        fragment.setRegisterListener(callback);
        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        fragment.show(fm, CLASS_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 with the black no-title-bar theme.
        setStyle(0,
                android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public AsyncHttpClient getHttpClient() {
        return getHostActivity().getHttpClient();
    }

    @Override
    public AbstractActivity getHostActivity() {
        // The cast is unchecked, so a host that is not an AbstractActivity throws
        // ClassCastException; a detached fragment yields null.
        return (AbstractActivity) getActivity();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; the caller adds the returned view.
        return layoutInflater.inflate(R.layout.general_user_register_view,
                container, false);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindViews(View rootView) {

    }

    @Override
    public void bindListeners() {

        // These fields are assigned in findViews(), so this must run after it or the calls throw
        // NullPointerException.
        registerButton.setOnClickListener(new RegisterClickListener(this));

        backButton.setOnClickListener(new RegisterBackListener(this));
        jumpLoginView.setOnClickListener(new JumpLoginClickListener(this));
    }

    @Override
    public void findViews(View view) {
        backButton = (ImageView) view.findViewById(R.id.title_left);
        backButton.setImageResource(R.drawable.title_back);
        rightTitleView = (TextView) view.findViewById(R.id.title_right);
        rightTitleView.setVisibility(View.GONE);
        titleView = (TextView) view.findViewById(R.id.title_txt);
        titleView.setText("注册");
        titleView.setTextColor(getResources().getColor(R.color.BLACK));
        emailInput = (LoginEmailAutoCompleteTextView) view
                .findViewById(R.id.user_name_et);

        nicknameInput = (EditText) view.findViewById(R.id.user_nickname_et);

        passwordInput = (EditText) view.findViewById(R.id.user_pwd_et);

        confirmPasswordInput = (EditText) view
                .findViewById(R.id.user_confirm_pwd_et);
        registerButton = (Button) view.findViewById(R.id.register_btn);

        jumpLoginView = (TextView) view.findViewById(R.id.jump_login_text);

    }

    final void register() {
        // Configured here but not shown; it is handed to RegisterTask.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("注册中");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        // All four inputs are trimmed, so whitespace-only input counts as empty and the length
        // checks use the trimmed text.
        String email = emailInput.getText().toString().trim();
        String nickname = nicknameInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        String secondpwd = confirmPasswordInput.getText().toString().trim();
        String avatarPath = null;
        if (avatarFile != null) {
            avatarPath = avatarFile.getAbsolutePath();
        }

        // Checks run in a fixed order and stop at the first failure with a toast: any empty field,
        // then password length, then password match, then nickname length.
        if (email.equals("") || nickname.equals("") || pwd.equals("")
                || secondpwd.equals("")) {

            Toast.makeText(getHostActivity(), "注册信息不完善，请完善后注册！",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Length must be 6 to PASSWORD_MAX_LENGTH (16) inclusive: a 5-character password
            // fails, 6 and 16 pass, 17 fails.
            if (pwd.length() < 6 || pwd.length() > PASSWORD_MAX_LENGTH) {
                Toast.makeText(getHostActivity(), "请输入6到16位密码！",
                        Toast.LENGTH_SHORT).show();
            } else if (!pwd.equals(secondpwd)) {
                Toast.makeText(getHostActivity(), "两次密码不一致，请确认！",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Nicknames of up to 18 characters pass; 19 or more shows a too-long toast and
                // sends no request.
                if (nickname.length() <= 18) {
                    // The trimmed password fills both the pwd and the password parameters;
                    // RegisterTask keeps the latter to store after success.
                    new RegisterTask(this, avatarPath,
                            email, nickname, pwd,
                            getHostActivity(), progressDialog, pwd).execute();
                } else {
                    Toast.makeText(getHostActivity(),
                            "你的昵称过长哦，请重新输入！", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }

    }

    final void hideKeyboard() {
        // Acts only while attached, hiding the keyboard for the window that holds this fragment's
        // root view.
        if (getHostActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView()
                    .getWindowToken(), 0);
        }
    }

}
