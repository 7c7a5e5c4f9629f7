/*
 * Drives SMS-code phone login: the user picks a country code, enters a phone number, requests a
 * code and signs in with it. Requesting a code goes straight to SmsCodeRequest in test mode or
 * once LoginActivity.isAgreed is set. Otherwise it starts a Geetest captcha, and onSuccess passes
 * the token it receives to VerifyHelper. The verified account, password and phone are then kept on
 * the hosting LoginActivity for later requests. The counting flag and cTimer hold back a new
 * request for 60 seconds after onAuthorize, while the remaining callbacks save the signed-in
 * account or open the phone-binding and account-verification screens.
 */
package com.cyvaza.libs.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.DB.AccountStore;
import com.cyvaza.libs.login.view.RegisterView;
import com.cyvaza.libs.login.view.AuthView;
import com.cyvaza.libs.login.auth.JyLogin;
import com.cyvaza.libs.login.auth.SmsCodeRequest;

public class LoginVcodeFragment extends Fragment implements CaptchaListener, RegisterView, AuthView {

    // 国家区号
    private TextView nationCodeView;

    // 手机号控件
    private EditText phoneEdit;
    /**
     * Shown only while the phone field has text; tapping it empties the field through
     * clickListener.
     */
    private ImageView phoneClear;

    // 验证码
    private EditText vcodeEdit;
    /**
     * Shown only while the code field has text; tapping it empties the field.
     */
    private ImageView vcodeClear;

    // 获取验证码按钮
    private TextView getCodeButton;

    // 登录按钮
    private TextView signInButton;

    // 验证处理
    private VerifyHelper taskHelper;

    // 登录处理
    private JyLogin signInPresenter;

    // 是否正在倒计时
    private boolean counting;

    // 重新获取验证码的倒计时
    private CountDownTimer cTimer;

    /**
     * Besides wiring the views, this creates the VerifyHelper and JyLogin that the click handlers
     * and callbacks below use, so those only work after this has run.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_login_vcode, container, false);

        // 国家区号
        nationCodeView = contentView.findViewById(R.id.login_nation_code);

        // 手机号
        phoneEdit = contentView.findViewById(R.id.login_mobile);
        phoneClear = contentView.findViewById(R.id.login_mobile_clear);

        // 验证码
        vcodeEdit = contentView.findViewById(R.id.login_vcode);
        vcodeClear = contentView.findViewById(R.id.login_vcode_clear);

        // 获取验证码
        getCodeButton = contentView.findViewById(R.id.login_getcode);

        // 登录按钮
        signInButton = contentView.findViewById(R.id.login_signin);

        // 邮箱登录按钮
        TextView btnEmail = contentView.findViewById(R.id.login_email);

        // 找回密码
        TextView findbackView = contentView.findViewById(R.id.login_findback);

        // onAttach stores flag 2 with an account of the form code&number, which is read back here.
        // Example: a stored "44&7000000000" splits into "44" and "7000000000", showing "+44" and
        // the number with get-code enabled. An account without "&", or any other flag, leaves
        // get-code disabled.
        if (LoginCache.getLoginFlag() == 1 || LoginCache.getLoginFlag() == 2 || LoginCache.getLoginFlag() == 6) {
            if (!StringUtil2.isEmpty(UserPrefs.getLoginAccount()) && UserPrefs.getLoginAccount().contains("&")) {
                String[] accountPair = UserPrefs.getLoginAccount().split("&");
                nationCodeView.setText("+" + accountPair[0]);
                phoneEdit.setText(accountPair[1]);
                // The text watchers are attached only further down, so the clear button and
                // get-code state for the prefilled number are set by hand here.
                phoneClear.setVisibility(View.VISIBLE);
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setEnabled(false);
            }
        } else {
            getCodeButton.setEnabled(false);
        }

        // Sign-in stays disabled until the watcher sees both a phone number and a code.
        signInButton.setEnabled(false);

        nationCodeView.setOnClickListener(clickListener);

        // Each field gets its own watcher, but every watcher recomputes all four controls from
        // both fields, so the order of edits does not matter.
        phoneEdit.addTextChangedListener(new RegegistWatcher());
        phoneClear.setOnClickListener(clickListener);

        vcodeEdit.addTextChangedListener(new RegegistWatcher());
        vcodeClear.setOnClickListener(clickListener);

        getCodeButton.setOnClickListener(clickListener);
        signInButton.setOnClickListener(clickListener);
        btnEmail.setOnClickListener(clickListener);
        findbackView.setOnClickListener(clickListener);

        taskHelper = new VerifyHelper(getActivity());

        signInPresenter = new JyLogin(this);

        return contentView;
    }

    /**
     * Cancelling the countdown stops onTick and onFinish from touching the get-code button after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cTimer != null) {
            cTimer.cancel();
        }
        taskHelper.release();
    }

    /**
     * Any returning screen first clears the loading indicator. A country code from
     * NationCodeListActivity arrives without its "+", which is prepended for display. Request 17
     * comes from AccountVerifyActivity, started in onRegisterResult. With result code 18 it
     * finishes the login, but only if the isVerify extra is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((LoginActivity) getActivity()).hideLoading();

        if (requestCode == NationCodeListActivity.REQUEST_NATION_CODE //
                && resultCode == NationCodeListActivity.RESULT_SELECTED) {
            nationCodeView.setText("+" + data.getStringExtra(NationCodeListActivity.EXTRA_NATION_CODE));
        }

        if (requestCode == 17 && resultCode == 18) {
            if (data.getBooleanExtra("isVerify", false)) {
                Logger.log("Coder", "账户验证通过，自动登录");
                ((LoginActivity) getActivity()).showLoading();
                signInPresenter.finishLogin(getActivity());
            }
        }
    }

    /**
     * On every edit, recomputes all control states from both fields. Example: phone "7000" and an
     * empty code show the phone clear button, hide the code clear button, enable get-code unless
     * counting, and keep sign-in disabled.
     */
    private class RegegistWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil2.isEmpty(phoneEdit.getEditableText().toString())) {
                phoneClear.setVisibility(View.GONE);
            } else {
                phoneClear.setVisibility(View.VISIBLE);
            }

            if (StringUtil2.isEmpty(vcodeEdit.getEditableText().toString())) {
                vcodeClear.setVisibility(View.GONE);
            } else {
                vcodeClear.setVisibility(View.VISIBLE);
            }

            // counting takes precedence, so typing during the countdown cannot re-enable the
            // button; onFinish applies the phone check itself when the wait ends.
            if (counting || StringUtil2.isEmpty(phoneEdit.getEditableText().toString())) {
                getCodeButton.setEnabled(false);
            } else {
                getCodeButton.setEnabled(true);
            }

            if (StringUtil2.isEmpty(phoneEdit.getEditableText().toString()) //
                    || StringUtil2.isEmpty(vcodeEdit.getEditableText().toString())) {
                signInButton.setEnabled(false);
            } else {
                signInButton.setEnabled(true);
            }

        }

    }

    /**
     * One listener for every clickable control, dispatching on the view id.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            int id = v.getId();

            if (id == R.id.login_nation_code) {
                ActivityJumper2//
                        .of(NationCodeListActivity.class) //
                        .startForResult(LoginVcodeFragment.this, NationCodeListActivity.REQUEST_NATION_CODE);
            } else if (id == R.id.login_getcode) {

                ((LoginActivity) getActivity()).showLoading();

                // There are three ways to request a code. Test mode sends without verification.
                // After an earlier accepted request (isAgreed), the stored account, password and
                // phone go along with it. Otherwise the captcha runs first and the flow continues
                // in onSuccess. The "+" is stripped, so "+44" is sent as "44".
                if (AppConfig.testEnabled) {
                    new SmsCodeRequest(LoginVcodeFragment.this).send(//
                            LoginVcodeFragment.this, nationCodeView.getText().toString().replace("+", ""), phoneEdit.getEditableText().toString(), "jylogin");
                }
                // 之前已通过验证，带上验证结果直接请求
                else if (((LoginActivity) getActivity()).isAgreed) {
                    new SmsCodeRequest(LoginVcodeFragment.this).sendWithVerify(//
                            LoginVcodeFragment.this, nationCodeView.getText().toString().replace("+", ""), phoneEdit.getEditableText().toString(), "jylogin", //
                            ((LoginActivity) getActivity()).account, ((LoginActivity) getActivity()).password, ((LoginActivity) getActivity()).phone//
                    );
                } else {
                    new GeetestHelper(LoginVcodeFragment.this).startWithFragment(LoginVcodeFragment.this);
                }
            } else if (id == R.id.login_signin) {

                // Only an empty phone number stops sign-in here; the request goes to JyLogin with
                // login type "code".
                if (StringUtil2.isEmpty(phoneEdit.getEditableText().toString()))
                    return;

                ((LoginActivity) getActivity()).showLoading();

                signInPresenter.login(LoginVcodeFragment.this, "code", //
                        phoneEdit.getEditableText().toString(), vcodeEdit.getEditableText().toString(),//
                        nationCodeView.getText().toString().replace("+", ""));

            } else if (id == R.id.login_email) {
                ActivityJumper2//
                        .of(LoginEmailActivity.class)//
                        .start(LoginVcodeFragment.this.getActivity());
            } else if (id == R.id.login_findback) {
                ActivityJumper2//
                        .of(FindByMobile1Activity.class)//
                        .start(getActivity());
            } else if (id == R.id.login_mobile_clear) {
                // Setting empty text fires the watcher, which hides this clear button and disables
                // the buttons that need a phone number.
                phoneEdit.setText("");
            } else if (id == R.id.login_vcode_clear) {
                vcodeEdit.setText("");
            }
        }
    };

    /**
     * Once verification passes, the account, password and phone are stored on LoginActivity so
     * later taps can reuse them through the isAgreed path, and the code is requested with them.
     */
    @Override
    public void onSuccess(String token) {

        ((LoginActivity) getActivity()).hideLoading();

        // 发起验证
        taskHelper.start(token, new VerifyCallback() {
            @Override
            public void onVerified(String account, String phone, String password) {

                ((LoginActivity) getActivity()).account = account;//
                ((LoginActivity) getActivity()).password = password;//
                ((LoginActivity) getActivity()).phone = phone;

                ((LoginActivity) getActivity()).showLoading();

                new SmsCodeRequest(LoginVcodeFragment.this).sendWithVerify(//
                        LoginVcodeFragment.this, nationCodeView.getText().toString().replace("+", ""), phoneEdit.getEditableText().toString(), "jylogin", account, password, phone);
            }

            @Override
            public void onFailed() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    @Override
    public void onNetworkError() {
        ((LoginActivity) getActivity()).hideLoading();
    }

    /**
     * Marks the code request as accepted: isAgreed lets later requests skip the captcha. counting
     * is set before the timer starts, so the watcher cannot re-enable the button in between.
     */
    @Override
    public void onAuthorize() {

        ((LoginActivity) getActivity()).hideLoading();
        ((LoginActivity) getActivity()).isAgreed = true;

        counting = true;

        // 重新获取验证码的倒计时
        cTimer = new CountDownTimer(60000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                getCodeButton.setText(millisUntilFinished / 1000 + "s后重试");
                getCodeButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                counting = false;
                getCodeButton.setText("获取验证码");
                // After the wait, the button is re-enabled only if a phone number is still
                // entered.
                getCodeButton.setEnabled(!StringUtil2.isEmpty(phoneEdit.getEditableText().toString()));

            }
        };

        cTimer.start();

    }

    /**
     * A rejected request shows the message and clears isAgreed, so the next tap goes through the
     * captcha again.
     */
    @Override
    public void onAuthResult(String msg) {

        ((LoginActivity) getActivity()).hideLoading();

        ((LoginActivity) getActivity()).isAgreed = false;
        ((LoginActivity) getActivity()).showMessage(msg, Toast.LENGTH_SHORT);

        counting = false;
    }

    @Override
    public void onReset() {
        ((LoginActivity) getActivity()).showMessage(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
    }

    /**
     * Records a successful phone login. It stores flag 2 and the account as code&number: "+44"
     * with "7000000000" becomes "44&7000000000", which onCreateView splits to prefill the form
     * next time. The stored password is blanked, and the number goes into AccountStore, where
     * onRegisterResult checks it with hasAccount.
     */
    @Override
    public void onAttach() {
        ((LoginActivity) getActivity()).hideLoading();
        LoginCache.setLoginFlag(2);
        UserPrefs.setLoginAccount(nationCodeView.getText().toString().replace("+", "") + "&" + phoneEdit.getEditableText().toString());
        UserPrefs.setLoginPassword("");
        AccountStore.getInstance(getActivity()).saveAccount(phoneEdit.getEditableText().toString(), "");
    }

    @Override
    public void onGuide(String message) {
        ((LoginActivity) getActivity()).hideLoading();
    }

    /**
     * Shows the message on the loading indicator rather than as a toast.
     */
    @Override
    public void showMessage(String msg) {
        ((LoginActivity) getActivity()).showLoading(msg);
    }

    /**
     * Opens the phone-binding screen, passing along the token it received.
     */
    @Override
    public void onRegisterFailed(String token, int registerType) {
        // 绑定手机
        ActivityJumper2//
                .of(BindPhoneActivity.class)//
                .putString("token", token)//
                .startForResult(this, 1);
    }

    /**
     * Type 2 with a number already in AccountStore (saved by onAttach) finishes the login at once.
     * Every other case opens AccountVerifyActivity, whose request 17 result is handled in
     * onActivityResult.
     */
    @Override
    public void onRegisterResult(String token, int type, String safeVerifyMsg) {

        // 如果本地已经包含该账户，则继续登录
        if (type == 2 && AccountStore.getInstance(getActivity()).hasAccount(phoneEdit.getEditableText().toString())) {
            signInPresenter.finishLogin(getActivity());
        } else { // 否则进入账户验证页
            ActivityJumper2//
                    .of(AccountVerifyActivity.class)//
                    .putString("token", token)//
                    .putString("safe_verify_msg", safeVerifyMsg)//
                    .startForResult(this, 17);
        }
    }


}
