/*
 * Shows a screen where the user types a new password twice and submits it, using the uid, hash and
 * phone passed in the launching Intent. Text watchers and a shared focus listener keep each
 * field's clear icon and the submit button's enabled state in step with the inputs, and they
 * refresh the newPassword and confirmPassword fields as they go. Submit runs checkInput, and on
 * valid input it shows a loading state and hands uid, hash and password to ResetPwdPresenter. The
 * result callbacks onResetSucceeded, onResetFailed, onVerifyFailed and onLoginRequired each
 * restore the submit label and close the screen, while onPhoneVerified instead starts a login with
 * the phone and the new password.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.utils.LoginDataSaver;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.framework.callback.ActivityResultListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.login.LoginRequest;
import com.cyvaza.login.R;
import com.cyvaza.login.callback.ResetPasswordCallback;
import com.cyvaza.login.presenter.ResetPwdPresenter;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**************************************

 更改密码界面

 更改成功后可以自动登录

 **************************************/
public class ResetPwdActivity extends JY_Activity implements View.OnClickListener,
        ActivityResultListener, BannerListener,
        ResetPasswordCallback {

    private EditText pwdEditText;       //密码输入框
    private ImageView pwdClearImage;    //密码清除图标
    private EditText confirmPwdEditText;      //再次输入密码框
    private ImageView confirmPwdClearImage;   //再次输入密码清除框
    private ImageView loadingImage;          //load图标
    private TextView submitText;            //提交
    private RelativeLayout submitLayout;    //提交按钮父布局

    /**
     * Mirrors of the two inputs, rewritten by the watchers, the focus listener and checkInput;
     * submitReset and requestPhoneReset read newPassword from here rather than from the input.
     */
    private String newPassword;
    private String confirmPassword;

    /**
     * Filled from Intent extras in onCreate; uid keeps its default 0 when the "uid" extra is
     * missing or empty.
     */
    private long uid;
    private String hash;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The uid arrives as a string extra and is parsed to a long, so a value such as "10086"
        // becomes 10086L.
        String ruid = getIntent().getStringExtra("uid");
        if (!StringUtils.isEmpty(ruid)) {
            this.uid = Long.parseLong(ruid);
        }
        this.hash = getIntent().getStringExtra("hash");
        this.phone = getIntent().getStringExtra("phone");

        super.onCreate(savedInstanceState);

        // The same inflated view is given to setContentView and to the banner presenter, so the
        // banner controls are looked up inside this layout.
        View view = View.inflate(this, R.layout.jy_find_pwd_activity_reset_pwd, null);
        this.setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(0xffffffff);
        bannerPresenter.setBackgroundColor(this.getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);//设置banner左边icon
        bannerPresenter.setTitle(R.string.jy_find_pwd_by_phone_title);//设置banner标题

        initViews();
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        this.pwdEditText = (EditText) findViewById(R.id.pwd_edit_text);
        this.pwdClearImage = (ImageView) findViewById(R.id.pwd_clear_img);
        this.confirmPwdEditText = (EditText) findViewById(R.id.confirm_pwd_edit_text);
        this.confirmPwdClearImage = (ImageView) findViewById(R.id.confirm_pwd_clear_img);
        this.loadingImage = (ImageView) findViewById(R.id.loading_img);
        this.submitText = (TextView) findViewById(R.id.submit_text);
        this.submitLayout = (RelativeLayout) findViewById(R.id.submit_layout);
        //提交按钮默认不可用
        this.submitLayout.setEnabled(false);

        //密码编辑框监听
        this.pwdEditText.addTextChangedListener(new PasswordTextWatcher(this.pwdEditText));
        // One focus listener serves both inputs and tells them apart by view id.
        this.pwdEditText.setOnFocusChangeListener(this.focusChangeListener);
        this.pwdClearImage.setOnClickListener(this);

        //再次输入密码编辑框监听
        this.confirmPwdEditText.addTextChangedListener(new PasswordTextWatcher(this.confirmPwdEditText));
        this.confirmPwdEditText.setOnFocusChangeListener(this.focusChangeListener);
        this.confirmPwdClearImage.setOnClickListener(this);

        this.submitLayout.setOnClickListener(this);

    }


    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onBannerClick(View v, int position) {
        // Only the first left banner button is handled, closing the screen; clicks on any other
        // banner view are ignored.
        if (v.getId() == R.id.banner_btn_left1) {//左侧第一个按钮
            finish();
        }
    }

    //密码文本框输入监听
    private class PasswordTextWatcher implements TextWatcher {

        private View targetView;

        private PasswordTextWatcher(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both inputs are read, not only the edited one, because the submit state depends on
            // the pair.
            newPassword = pwdEditText.getText().toString();
            confirmPassword = confirmPwdEditText.getText().toString();

            int id = this.targetView.getId();
            //新密码文本框输入监听
            if (id == R.id.pwd_edit_text) {
                if (!StringUtils.isEmpty(newPassword)) {//密码不为空，出现清除图标
                    pwdClearImage.setVisibility(View.VISIBLE);
                } else {//清除图标隐藏
                    pwdClearImage.setVisibility(View.GONE);
                }
            }//再次确认密码文本框输入监听
            else if (id == R.id.confirm_pwd_edit_text) {
                if (!StringUtils.isEmpty(confirmPassword)) {//密码不为空，出现清除图标
                    confirmPwdClearImage.setVisibility(View.VISIBLE);
                } else {//清除图标隐藏
                    confirmPwdClearImage.setVisibility(View.GONE);
                }
            }

            // For example, "abc123" in the first field and nothing in the second leaves submit
            // disabled; typing one character into the second enables it.
            if (!StringUtils.isEmpty(newPassword) && !StringUtils.isEmpty(confirmPassword)) {
                submitLayout.setEnabled(true);
            } else {
                submitLayout.setEnabled(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.pwd_clear_img) {//清除新密码输入框内容
            // Setting empty text also fires the watcher, which disables submit because this field
            // is now empty.
            pwdEditText.setText("");
            pwdClearImage.setVisibility(View.GONE);
        } else if (i == R.id.confirm_pwd_clear_img) {//清除新密码重复输入框内容
            confirmPwdEditText.setText("");
            confirmPwdClearImage.setVisibility(View.GONE);
        } else if (i == R.id.submit_layout) {//提交
            newPassword = pwdEditText.getText().toString();
            confirmPassword = confirmPwdEditText.getText().toString();
            checkInput();
        }
    }

    /**
     * Shows the loading icon and the in-progress label before the request; the label goes back to
     * the submit text only in the result callbacks.
     */
    private void submitReset() {
        loadingImage.setVisibility(View.VISIBLE);;
        submitText.setText(R.string.jy_framework_text_on_submit);
        new ResetPwdPresenter(this).resetPassword(this, this.uid, this.hash, this.newPassword);
    }

    @Override
    public void onPhoneVerified() {
        // A verified phone leads to an automatic login with the new password.
        this.requestPhoneReset();
    }

    private void requestPhoneReset() {
        // Skips the login when either the phone extra or the new password is empty; the request
        // reports back to this activity.
        if (!StringUtils.isEmpty(this.phone) && !StringUtils.isEmpty(this.newPassword)) {
            new LoginRequest(this, this.phone, this.newPassword).execute(this, 0);
        }
    }

    @Override
    public void onRequestCancelled() {

    }

    @Override
    public void onVerifyFailed() {
        // Restores the button, then closes through finishWithEvent so listeners for the finish
        // event close too.
        loadingImage.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        finishWithEvent();
    }

    @Override
    public void onLoginRequired(String msg) {
        // Shows the server message, closes this screen and the screens listening for the finish
        // event, then opens the login screen by route name.
        ToastUtil2.showToast(msg, false);
        loadingImage.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        finishWithEvent();
        //跳转回登录页重新登录
        JumpBuilder.create("LoginActivity").go(this);
    }

    @Override
    public void onResetSucceeded(JSONObject user) {
        // Clears the cached user, closes the screen and then stores the user JSON from the reply;
        // finish does not stop this method, so the save still runs.
        UserCache.clear();
        loadingImage.setVisibility(View.GONE);
        submitText.setText(R.string.jy_framework_text_submit);
        finish();
        LoginDataSaver.save(this, user);
    }

    @Override
    public void onResetFailed(String msg) {
        // Shows the failure message and closes without posting the finish event.
        loadingImage.setVisibility(View.GONE);;
        submitText.setText(R.string.jy_framework_text_submit);
        ToastUtil2.showToast(msg, false);
        finish();
    }

    /**
     * 密码文本输入框的焦点监听
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            int id = v.getId();
            //新密码输入框
            if (id == R.id.pwd_edit_text) {
                if (hasFocus) {
                    newPassword = pwdEditText.getText().toString();
                    if (!"".equals(newPassword.trim())) {//不为空
                        pwdClearImage.setVisibility(View.VISIBLE);//出现清除按钮
                    } else {//清除按钮不出现
                        pwdClearImage.setVisibility(View.GONE);
                    }
                }
            }//密码重复确认输入框
            else if (id == R.id.confirm_pwd_edit_text) {
                if (hasFocus) {
                    confirmPassword = confirmPwdEditText.getText().toString();
                    if (!"".equals(confirmPassword.trim())) {
                        confirmPwdClearImage.setVisibility(View.VISIBLE);//出现清除按钮
                    } else {//清除按钮不出现
                        confirmPwdClearImage.setVisibility(View.GONE);
                    }
                }
            }

        }
    };


    /**
     * Checks in order: new password empty, repeat empty, the two differ, format; the first failure
     * shows its toast and returns without submitting.
     */
    private void checkInput() {
        newPassword = pwdEditText.getText().toString();
        confirmPassword = confirmPwdEditText.getText().toString();

        if (StringUtils.isEmpty(newPassword)) {
            Toast.makeText(this, R.string.jy_find_pwd_new_pass_not_null, Toast.LENGTH_LONG).show();
            return;
        } else if (StringUtils.isEmpty(confirmPassword)) {
            Toast.makeText(this, R.string.jy_find_pwd_new_pass_repeat_not_null, Toast.LENGTH_LONG).show();
            return;
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, R.string.jy_find_pwd_new_pass_not_same, Toast.LENGTH_LONG).show();
            return;
        } else if (!newPassword.matches("[a-zA-Z0-9]{6,20}")) {
            Toast.makeText(this, R.string.jy_find_pwd_register_text_password, Toast.LENGTH_SHORT).show();
            return;
        }

        submitReset();
    }

    private void finishWithEvent() {
        // Posts an empty string under the given tag so subscribers registered for that tag are
        // notified, then closes this screen.
        EventBus.getDefault().post("", "com.cyvaza.finish.activity");
        this.finish();
    }

}
