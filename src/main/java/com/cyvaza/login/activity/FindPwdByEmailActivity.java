/*
 * Lets the user request a password reset email. An address passed in the "email" extra fills the
 * field at start. A watcher enables the submit area and the clear icon while the field is
 * non-empty. Submitting shows a loading animation, checks the address against a pattern and hands
 * it to ResetEmailTask, whose success or failure callback restores the submit text.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.login.R;
import com.cyvaza.login.interfaces.EmailResetCallback;
import com.cyvaza.login.presenters.ResetEmailTask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过邮件找回密码界面
 */
public class FindPwdByEmailActivity extends JY_Activity implements View.OnClickListener, BannerListener, EmailResetCallback {

    private EditText mEmailEdit;
    private ImageView mEmailClearImg;
    private ImageView mLoadingImg;
    private TextView mSubmitText;
    private RelativeLayout mSubmitLayout;

    private String mEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate; it is used only to fill the field in initViews.
        mEmail = getIntent().getStringExtra("email");

        super.onCreate(savedInstanceState);

        View transView = View.inflate(this, R.layout.jy_find_pwd_activity_by_email, null);
        setContentView(transView);
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, transView);
        presenter.setTitleColor(-1);
        presenter.setBannerColor(this.getResources().getColor(R.color.deep_red));
        //  设置左侧返回键
        presenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        //  设置标题
        presenter.setTitle(R.string.jy_find_pwd_by_email_title);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mEmailEdit = (EditText) findViewById(R.id.email_edit_text);
        mEmailClearImg = (ImageView) findViewById(R.id.email_clear_img);
        mLoadingImg = (ImageView) findViewById(R.id.loading_img);
        mSubmitText = (TextView) findViewById(R.id.submit_text);
        mSubmitLayout = (RelativeLayout) findViewById(R.id.submit_layout);

        // The watcher and focus listener are attached before the text is set below. That way a
        // passed-in address enables submit and shows the clear icon through the watcher.
        mEmailEdit.addTextChangedListener(mEmailWatcher);
        mEmailEdit.setOnFocusChangeListener(mFocusListener);
        mEmailClearImg.setOnClickListener(this);
        mSubmitLayout.setOnClickListener(this);
        // Starts disabled; only the watcher enables it.
        mSubmitLayout.setEnabled(false);
        mEmailEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done on the keyboard hides it and clicks submit, which still has to pass the
                // enabled check in onClick.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    mSubmitLayout.performClick();

                    handled = true;
                }
                return handled;
            }
        });


        // With no extra the field is left empty and submit stays disabled.
        mEmailEdit.setText(mEmail);
        mEmailEdit.setSelection(mEmailEdit.getText().length());
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The loading image's drawable must be an AnimationDrawable. It is stopped and restarted
        // on each window focus gain so it plays from the start.
        if (hasFocus) {
            AnimationDrawable animation = (AnimationDrawable) mLoadingImg.getDrawable();
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        int viewId = view.getId();
        if (viewId == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.email_clear_img) {
            mEmailEdit.requestFocus();
            mEmailEdit.setText("");
            mEmailClearImg.setVisibility(View.GONE);
        } else if (viewId == R.id.submit_layout) {
            // performClick from the Done key calls this even while the layout is disabled, so the
            // check is what blocks an empty submit.
            if (mSubmitLayout.isEnabled()) {
                //提交
                mLoadingImg.setVisibility(View.VISIBLE);
                mSubmitText.setText(R.string.jy_framework_text_on_submit);

                mEmail = mEmailEdit.getText().toString();
                // On an invalid address the loading state is undone before the toast, leaving the
                // form ready for another try.
                if (isValidEmail(mEmail)) {
                    submitEmail();
                } else {
                    mLoadingImg.setVisibility(View.GONE);
                    mSubmitText.setText(R.string.jy_framework_text_submit);

                    ToastUtil2.show(R.string.jy_framework_register_text_correct_email, false);
                }
            }
        }
    }

    /**
     * 输入框文字监听
     */
    private TextWatcher mEmailWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mEmail = mEmailEdit.getText().toString();

            // The same non-empty test drives both the clear icon and the submit area.
            if (!StringUtils.isEmpty(mEmail)) {
                mEmailClearImg.setVisibility(View.VISIBLE);
            } else {
                mEmailClearImg.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(mEmail)) {
                mSubmitLayout.setEnabled(true);
            } else {
                mSubmitLayout.setEnabled(false);
            }
        }
    };

    /**
     * 输入框焦点监听
     */
    private View.OnFocusChangeListener mFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v.getId() == R.id.email_edit_text) {
                // Only focus gain is handled; a value that is blank after trim hides the icon.
                if (hasFocus) {
                    mEmail = mEmailEdit.getText().toString();
                    if (!mEmail.trim().equals("")) {
                        mEmailClearImg.setVisibility(View.VISIBLE);
                    } else {
                        mEmailClearImg.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * 是否合法邮件
     */
    private boolean isValidEmail(String email) {
        String str = "[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,}";
        Pattern p = Pattern.compile(str, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);

        return m.matches();
    }

    /**
     * 提交邮件
     */
    private void submitEmail() {
        // The result comes back through onEmailSent or onEmailSendFailed.
        new ResetEmailTask(this).submit(this, mEmail);
    }

    @Override
    public void onEmailSent() {

        mLoadingImg.setVisibility(View.GONE);
        mSubmitText.setText(R.string.jy_framework_text_submit);
        // After a send, submit stays disabled until the address is edited, since only the watcher
        // enables it again.
        mSubmitLayout.setEnabled(false);
    }

    @Override
    public void onEmailSendFailed() {
        // On failure submit stays enabled, so the same address can be sent again.
        mLoadingImg.setVisibility(View.GONE);
        mSubmitText.setText(R.string.jy_framework_text_submit);
    }

    @Override
    public void needShowProgress() {
        ProgressHelper.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

}
