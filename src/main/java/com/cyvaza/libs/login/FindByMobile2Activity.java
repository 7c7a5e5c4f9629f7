/*
 * Second step of the phone password reset: it reads area_code, mobile and code passed by the first
 * step, collects a new password twice and submits it with ResetPwdRequest. PasswordTextWatcher
 * enables the commit button only when both fields hold at least six characters, and a click also
 * requires the two to match. With AppConfig.testEnabled the reset is sent directly; otherwise
 * GeetestHelper runs first and onSuccess(String) decides from data.is_verify whether the verify
 * dialog must pass before the request. Results come back through onMobileSent and
 * onResetPwdResult, which end the loading state.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.libs.framework.AppConfig;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.login.auth.ResetPwdRequest;
import com.cyvaza.libs.login.view.MobileView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面功能：找回密码第二步--重置密码
 */

public class FindByMobile2Activity extends JYFActivityTitleContent implements CaptchaListener, MobileView {

    private EditText passwordEdit;
    private ImageView passwordClearView;
    private EditText confirmPasswordEdit;
    private ImageView confirmClearView;
    private TextView commitView;

    /**
     * Copied from the launching intent in initContentLayout and sent unchanged with every reset
     * request; areaCode is the nation-code text as step one displayed it.
     */
    private String areaCode;
    private String mobile;
    private String code;

    /**
     * Created in initContentLayout and released in onDestroy; it shows the extra verify dialog
     * only when the server sets is_verify to 1.
     */
    private VerifyHelper loadingDialog;

    @Override
    public void onRestoreParams(Bundle args) {
        super.onRestoreParams(args);
    }

    @Override
    public void onSaveParams(Bundle state) {
        super.onSaveParams(state);
    }

    /**
     * 重写title的右侧布局，返回按钮，点击finish当前页面
     * @param rightContainer
     */
    @Override
    public void initTitleLayout(FrameLayout rightContainer) {
        View rightView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backButton = (ImageView) rightView.findViewById(R.id.banner_title_left_arrow);
        backButton.setOnClickListener(clickListener);
        rightContainer.addView(rightView);
    }

    @Override
    public void initContentLayout(FrameLayout bodyContainer) {
        // The parameters are read before the views are built, so each later request, including the
        // one from the verify callback, uses the values from step one.
        areaCode = JumpParams.getString("area_code", getIntent());
        mobile = JumpParams.getString("mobile", getIntent());
        code = JumpParams.getString("code", getIntent());

        View findByMobile2View = View.inflate(this, R.layout.activity_find_by_mobile2, null);
        passwordEdit = (EditText) findByMobile2View.findViewById(R.id.find_reset_pwd);
        passwordClearView = (ImageView) findByMobile2View.findViewById(R.id.find_reset_pwd_clear);
        confirmPasswordEdit = (EditText) findByMobile2View.findViewById(R.id.find_reset_pwd_confirm);
        confirmClearView = (ImageView) findByMobile2View.findViewById(R.id.find_reset_pwd_confirm_clear);
        commitView = (TextView) findByMobile2View.findViewById(R.id.commit_login_tv);

        // Starts disabled because both password fields are empty; only PasswordTextWatcher enables
        // it.
        commitView.setEnabled(false);

        commitView.setOnClickListener(clickListener);
        // Both fields get separate instances of the same watcher, so an edit in either field
        // re-evaluates both clear icons and the button.
        passwordEdit.addTextChangedListener(new PasswordTextWatcher());
        passwordClearView.setOnClickListener(clickListener);
        confirmPasswordEdit.addTextChangedListener(new PasswordTextWatcher());
        confirmClearView.setOnClickListener(clickListener);

        bodyContainer.addView(findByMobile2View);

        loadingDialog = new VerifyHelper(getActivity());
    }

    //销毁verify对象
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog.release();
    }

    /**
     * 监听回退键及页面内各按钮的点击事件
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.commit_login_tv) {
                SpmReporter.reportClickFromPipe(getActivity(), "登录.找回密码页.登录|3.127.744");
                hideKeyboard();
                String password = passwordEdit.getEditableText().toString();
                String passwordConfirm = confirmPasswordEdit.getEditableText().toString();
                // Length is already enforced by the watcher, so only equality is checked here:
                // "abc123" and "abc124" give the mismatch toast and send nothing.
                if (!password.equals(passwordConfirm)) {
                    showToast("两次输入的密码不一致",Toast.LENGTH_SHORT);
                } else {
                    showLoading();
                    // testEnabled skips the captcha step and sends this password directly;
                    // otherwise onSuccess(String) reads the password field again when it runs
                    // rather than using this local copy.
                    if (AppConfig.testEnabled) {
                        new ResetPwdRequest(FindByMobile2Activity.this).resetPwd(areaCode,
                                mobile,
                                code,
                                password);
                    } else {
                        new GeetestHelper(FindByMobile2Activity.this).startWithActivity(FindByMobile2Activity.this);
                    }
                }
            } else if (id == R.id.find_reset_pwd_clear) {
                passwordEdit.setText("");
            } else if (id == R.id.find_reset_pwd_confirm_clear) {
                confirmPasswordEdit.setText("");
            }
        }
    };

    /**
     * Parses the JSON for is_verify inside the data object. With 1, loading is hidden and the
     * verify dialog is shown, whose success resends with challenge, verify_url and gt; other
     * values reset at once. A JSONException only hides loading, so no reset is sent and commit can
     * be tapped again.
     */
    @Override
    public void onSuccess(String jsonData) {
        try {
            int is_verify = JsonUtil.getInt("is_verify", JsonUtil.getJSONObject(new JSONObject(jsonData), "data"));
            if (is_verify == 1) { //当is_verify为1时，弹出验证码
                hideLoading();
                loadingDialog.showVerify(jsonData, new VerifyCallback() {
                    @Override
                    public void onVerifySuccess(String challenge, String gt, String verify_url) {
                        // Loading was hidden before the dialog opened, so it is shown again for
                        // the request.
                        showLoading();
                        new ResetPwdRequest(FindByMobile2Activity.this).resetPwd(areaCode,
                                mobile,
                                code,
                                passwordEdit.getEditableText().toString(),
                                challenge, verify_url, gt);
                    }

                    @Override
                    public void onVerifyFail() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
            } else {
                new ResetPwdRequest(this).resetPwd(areaCode, mobile, code, passwordEdit.getEditableText().toString());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void onNetworkError() {
        hideLoading();
    }

    /**
     * The response string itself becomes the toast text once loading ends.
     */
    @Override
    public void onMobileSent(String response) {
        hideLoading();
        showToast(response,Toast.LENGTH_SHORT);
    }

    /**
     * Only ends the loading state; the message is not displayed here.
     */
    @Override
    public void onResetPwdResult(String message) {
        hideLoading();
    }

    /**
     * Any exception while hiding the keyboard is caught and printed, so the submit click goes on
     * to the password check.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 监听两个密码输入框的输入内容，清空按钮的显示与隐藏、是否可以点击登录
     */
    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Both fields are read on every change. Each clear icon follows its own field's emptiness,
         * and commit needs six or more characters in both fields, so "abc12" (five characters) in
         * either field keeps it disabled.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isEmpty(passwordEdit.getEditableText().toString())) {
                passwordClearView.setVisibility(View.GONE);
            } else {
                passwordClearView.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isEmpty(confirmPasswordEdit.getEditableText().toString())) {
                confirmClearView.setVisibility(View.GONE);
            } else {
                confirmClearView.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(passwordEdit.getEditableText().toString())
                    && !StringUtil.isEmpty(confirmPasswordEdit.getEditableText().toString())
                    && passwordEdit.getEditableText().toString().length() >= 6
                    && confirmPasswordEdit.getEditableText().toString().length() >= 6) {
                commitView.setEnabled(true);
            } else {
                commitView.setEnabled(false);
            }
        }
    }
}
