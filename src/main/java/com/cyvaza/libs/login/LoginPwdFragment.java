/*
 * Drives phone-number and password sign-in. The view fills its fields from saved credentials when
 * the cached login flag is 1 or 6, and a text watcher keeps the clear icons and sign-in button in
 * step with the input. A click sends the fields to a LoginPresenter, either directly in test mode
 * or with captcha data. The presenter and captcha helper call back through the RegisterView and
 * CaptchaListener methods. Those callbacks toggle the host LoginActivity's loading state, store
 * verified values on it, save credentials on success and open verification or phone-binding
 * screens whose results return to onActivityResult.
 */
package com.cyvaza.libs.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.activity.ActivityJumper2;

import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.captcha.CaptchaHelper;
import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.DB.AccountStore;
import com.cyvaza.libs.login.auth.LoginPresenter;
import com.cyvaza.libs.login.view.RegisterView;

public class LoginPwdFragment extends Fragment implements CaptchaListener, RegisterView {

    private TextView nationCodeView;
    private EditText mobileEdit;
    private ImageView mobileClearIcon;
    private EditText passwordEdit;
    private ImageView passwordClearIcon;
    private TextView signinButton;

    /**
     * Built in onCreateView and released in onDestroy; onSuccess uses it to turn the returned JSON
     * into account, phone and password values.
     */
    private VerifyHelper dataRequester;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_pwd, container, false);

        nationCodeView = (TextView) view.findViewById(R.id.login_nation_code);
        mobileEdit = (EditText) view.findViewById(R.id.login_mobile);
        mobileClearIcon = (ImageView) view.findViewById(R.id.login_mobile_clear);
        passwordEdit = (EditText) view.findViewById(R.id.login_password);
        passwordClearIcon = (ImageView) view.findViewById(R.id.login_password_clear);
        signinButton = (TextView) view.findViewById(R.id.login_signin);
        TextView toEmail = (TextView) view.findViewById(R.id.login_email);
        TextView findpwButton = (TextView) view.findViewById(R.id.login_findback);

        // Prefill happens only for flags 1 and 6, and only when both a saved account and a saved
        // password exist; the button starts enabled then and disabled in every other case, so the
        // watcher must enable it.
        if (LoginCache.getLoginFlag() == 1 || LoginCache.getLoginFlag() == 6) {
            // saved account is stored as "nationCode&mobile"
            if (!StringUtil2.isEmpty(UserPrefs.getSavedAccount()) && !StringUtil2.isEmpty(UserPrefs.getSavedPassword()) && UserPrefs.getSavedAccount().contains("&")) {
                // For a saved account "44&7000000000", strs[0] is "44", shown as "+44", and
                // strs[1] fills the mobile field.
                String[] strs = UserPrefs.getSavedAccount().split("&");

                nationCodeView.setText("+" + strs[0]);
                mobileEdit.setText(strs[1]);
                passwordEdit.setText(UserPrefs.getSavedPassword());
                mobileClearIcon.setVisibility(View.VISIBLE);
                passwordClearIcon.setVisibility(View.VISIBLE);
                signinButton.setEnabled(true);
            } else {
                signinButton.setEnabled(false);
            }

        } else {
            signinButton.setEnabled(false);
        }

        nationCodeView.setOnClickListener(clickListener);
        // Both fields use the same watcher class, so an edit in either one re-evaluates both icons
        // and the button.
        mobileEdit.addTextChangedListener(new LoginInputWatcher());
        mobileClearIcon.setOnClickListener(clickListener);
        passwordEdit.addTextChangedListener(new LoginInputWatcher());
        passwordClearIcon.setOnClickListener(clickListener);
        signinButton.setOnClickListener(clickListener);
        toEmail.setOnClickListener(clickListener);
        findpwButton.setOnClickListener(clickListener);

        dataRequester = new VerifyHelper(getActivity());

        // This presenter serves the callbacks onSuccess, onActivityResult and onRegisterResult;
        // the sign-in click builds its own presenter each time.
        loginPresenter = new LoginPresenter(this);

        return view;
    }

    private LoginPresenter loginPresenter;

    /**
     * Casts getActivity() to LoginActivity throughout, so this fragment expects that host.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int vId = v.getId();
            if (vId == R.id.login_nation_code) {

                // Request code 1 pairs with result code 2 in onActivityResult, which writes the
                // chosen code back with a leading plus.
                ActivityJumper2.create(NationCodeListActivity.class).startForResult(LoginPwdFragment.this, 1);

            } else if (vId == R.id.login_signin) {
                ((LoginActivity) getActivity()).showLoading();

                if (AppConfig.testEnabled) {
                    LoginPresenter login = new LoginPresenter(LoginPwdFragment.this);
                    // In test mode the captcha and agreement checks are skipped; the nation code
                    // is sent without its plus sign, so "+44" goes out as "44".
                    login.login(LoginPwdFragment.this,
                            "mobile",
                            mobileEdit.getEditableText().toString(),
                            passwordEdit.getEditableText().toString(),
                            nationCodeView.getText().toString().replace("+", ""));
                } else {
                    // isAgreed is set true by onAttach and false by onGuide; when true, the
                    // account, password and phone that onSuccess stored on the activity are reused
                    // instead of running the captcha again.
                    if (((LoginActivity) getActivity()).isAgreed) {
                        LoginPresenter login = new LoginPresenter(LoginPwdFragment.this);
                        login.loginWithCaptcha(LoginPwdFragment.this,
                                "mobile",
                                mobileEdit.getEditableText().toString(),
                                passwordEdit.getEditableText().toString(),
                                nationCodeView.getText().toString().replace("+", ""),
                                ((LoginActivity) getActivity()).account,
                                ((LoginActivity) getActivity()).password,
                                ((LoginActivity) getActivity()).phone);
                    } else {
                        // A captcha is started with this fragment as its listener, and loading
                        // stays shown until one of the callbacks hides it.
                        new CaptchaHelper(LoginPwdFragment.this).startWithFragment(LoginPwdFragment.this);
                    }
                }
            } else if (vId == R.id.login_email) {

                ActivityJumper2.create(LoginEmailActivity.class).start(getActivity());

            } else if (vId == R.id.login_findback) {

                ActivityJumper2.create(FindByMobile1Activity.class).start(getActivity());

            } else if (vId == R.id.login_mobile_clear) {

                mobileEdit.setText("");

            } else if (vId == R.id.login_password_clear) {

                passwordEdit.setText("");

            }
        }
    };

    private class LoginInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each clear icon shows only while its field is non-empty.
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())) {
                mobileClearIcon.setVisibility(View.GONE);
            } else {
                mobileClearIcon.setVisibility(View.VISIBLE);
            }

            if (StringUtil2.isEmpty(passwordEdit.getEditableText().toString())) {
                passwordClearIcon.setVisibility(View.GONE);
            } else {
                passwordClearIcon.setVisibility(View.VISIBLE);
            }

            // Sign-in needs a mobile number and a password of at least six characters: "12345"
            // keeps the button disabled, "123456" enables it.
            if (StringUtil2.isEmpty(mobileEdit.getEditableText().toString())
                    || StringUtil2.isEmpty(passwordEdit.getEditableText().toString())
                    || passwordEdit.getEditableText().toString().length() < 6) {

                signinButton.setEnabled(false);
            } else {
                signinButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the verify helper built in onCreateView.
        dataRequester.release();
    }

    @Override
    public void onSuccess(String json) {
        ((LoginActivity) getActivity()).hideLoading();
        // Loading is hidden before verification and shown again only if it succeeds; the verified
        // values are stored on the activity so a later click with isAgreed true can reuse them.
        dataRequester.verify(json, new VerifyCallback() {

            @Override
            public void onVerified(String account, String cellphone, String password) {
                ((LoginActivity) getActivity()).account = account;
                ((LoginActivity) getActivity()).password = password;
                ((LoginActivity) getActivity()).phone = cellphone;

                ((LoginActivity) getActivity()).showLoading();
                loginPresenter.loginWithCaptcha(
                        LoginPwdFragment.this,
                        "mobile",
                        mobileEdit.getEditableText().toString(),
                        passwordEdit.getEditableText().toString(),
                        nationCodeView.getText().toString().replace("+", ""),
                        account,
                        password,
                        cellphone);
            }

            @Override
            public void onCancel() {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

        });
    }

    /**
     * Only hides loading; no message is shown.
     */
    @Override
    public void onNetworkError() {

        ((LoginActivity) getActivity()).hideLoading();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Loading is hidden for every result, including ones this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);

        ((LoginActivity) getActivity()).hideLoading();

        // 选择国家区号成功返回
        if (requestCode == 1 && resultCode == 2) {
            nationCodeView.setText("+" + data.getStringExtra("nationcode"));
        }

        // 账户验证返回
        if (requestCode == 17 && resultCode == 18) {
            // Request 17 comes from onRegisterResult; the flag defaults to false when the extra is
            // absent, so only an explicit true triggers auto login.
            boolean isVerify = data.getBooleanExtra("isVerify", false);
            if (isVerify) {
                Logger.debug("Coder", "账户验证通过，自动登录");
                ((LoginActivity) getActivity()).showLoading();
                loginPresenter.autoLogin(getActivity());
            }
        }
    }

    @Override
    public void onAttach() {
        ((LoginActivity) getActivity()).hideLoading();

        ((LoginActivity) getActivity()).isAgreed = true;

        // Marks password login as the last method, so the next onCreateView prefills from the
        // values saved below.
        LoginCache.setLoginFlag(1);

        // Saved in the "nationCode&mobile" form that onCreateView splits, so "+44" and
        // "7000000000" become "44&7000000000".
        UserPrefs.saveAccount(nationCodeView.getText().toString().replace("+", "") + "&" + mobileEdit.getEditableText().toString());
        UserPrefs.savePassword(passwordEdit.getEditableText().toString());

        // Also stored in the account store, which onRegisterResult queries by mobile number to
        // decide on auto login.
        AccountStore.getInstance(getActivity()).saveAccount(mobileEdit.getEditableText().toString(), passwordEdit.getEditableText().toString());
    }

    /**
     * Clears isAgreed so the next sign-in click starts a fresh captcha instead of reusing stored
     * values.
     */
    @Override
    public void onGuide(String url) {

        ((LoginActivity) getActivity()).hideLoading();

        ((LoginActivity) getActivity()).isAgreed = false;

    }

    /**
     * Server messages go to the activity's error display; loading is not hidden here.
     */
    @Override
    public void showMessage(String msg) {
        ((LoginActivity) getActivity()).showServerError(msg);
    }

    @Override
    public void onRegisterFailed(String nation, int safeVerifyFlag) {
        // Shares request code 1 with the nation-code picker; onActivityResult tells results apart
        // only by result code 2.
        ActivityJumper2.create(BindPhoneActivity.class)
                .putString("token", nation)
                .startForResult(this, 1);
    }

    @Override
    public void onRegisterResult(String token, int safeVerifyFlag, String safeVerifyMsg) {

        // Auto login is chosen only when the server flag is 2 and onAttach has stored this mobile
        // number before; any other flag, or an unknown number, goes to account verification with
        // request code 17, whose result 18 is handled in onActivityResult.
        if (safeVerifyFlag == 2
                && AccountStore.getInstance(getActivity()).hasAccount(mobileEdit.getEditableText().toString())) {

            loginPresenter.autoLogin(getActivity());

        } else {
            ActivityJumper2.create(AccountVerifyActivity.class)
                    .putString("token", token)
                    .putString("safe_verify_msg", safeVerifyMsg)
                    .startForResult(this, 17);
        }

    }
}
