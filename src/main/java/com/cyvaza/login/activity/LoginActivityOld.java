/*
 * Runs the account and password login screen. It prefills the fields from the launching intent or
 * the saved session, keeps the clear buttons and an email suggestion list in step with typing, and
 * sends a LoginRequest. The listeners and the text fields share accountText and pwdText, and most
 * events re-read both inputs into them. doLogin makes the login layout unclickable until
 * onLoginSuccess, onLoginFailed or onLoginResponse makes it clickable again, and the keyboard Done
 * action checks that same flag. The banner opens registration, and a bus event with the finish tag
 * closes the screen.
 */
package com.cyvaza.login.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.util.LoginDataSaver;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.ToastUtil2;
import com.cyvaza.util.UserSession;
import com.cyvaza.framework.listener.ActivityResultListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.EmailSuggestionAdapter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.login.LoginRequest;
import com.cyvaza.login.R;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivityOld extends JY_Activity implements ActivityResultListener, BannerListener {
    /**
     * Static, so it outlives this instance. It holds the last validation message set by the login
     * click handler (both missing, account missing, or password missing), and nothing here clears
     * it.
     */
    public static String loginError;
    /**
     * 用户信息
     */
    private UserInfo userInfo;
    /**
     * 用户名
     */
    private AutoCompleteTextView accountInput;
    /**
     * 密码
     */
    private EditText pwdInput;
    /**
     * 清除输入用户名
     */
    private ImageView accountClearButton;
    /**
     * 清除输入密码
     */
    private ImageView pwdClearButton;
    /**
     * 登陆
     */
    private TextView loginText;
    /**
     * 登陆LAYOUT
     */
    private RelativeLayout loginLayout;
    /**
     * 登陆动画
     */
    private ImageView loadingImage;
    /**
     * 忘记密码
     */
    private TextView forgetPwdText;
    /**
     * Drop-down of email completions shown under the account field. Its rows come from
     * filteredList, and tapping a row copies that entry into the account field.
     */
    private ListView accountListView;
    /**
     * 邮箱后缀的适配器
     */
    private EmailSuggestionAdapter accountAdapter;
    /**
     * 用户名
     */
    private String accountText;
    /**
     * 密码
     */
    private String pwdText;
    /**
     * 隐藏输入法
     */
    private InputMethodManager inputMethodManager;

    /**
     * Full completions for the current account text. While no @ is typed it is rebuilt as the
     * typed text plus each EmailSuggestionAdapter.EMAIL_SUFFIXES entry. Once @ is present it is
     * replaced, in one case, by the raw text alone.
     */
    private ArrayList<String> candidateList = new ArrayList<>();
    /**
     * Subset of candidateList whose entries contain the current account text. It is cleared and
     * refilled on each account edit, and it is indexed by list position when a row is tapped.
     */
    private ArrayList<String> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which uses it to prefill the saved account and password.
        userInfo = UserSession.getUserInfo();
        //初始化
        View view = View.inflate(this, R.layout.jy_login_activity_login, null);
        // The content view must be set before initViews, because every findViewById call there
        // searches inside it.
        setContentView(view);

        // Fields are prefilled here before bindListeners attaches the text watchers, so the
        // prefill neither runs the watchers nor builds the suggestion list.
        initViews();

        bindListeners();

        // Resizes the window when the keyboard opens and keeps the keyboard hidden when the screen
        // first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //初始化banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_login_text_login);
        bannerPresenter.setRightText(R.string.jy_register_title);
        // Registration lets finishCurrent receive the finish event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loading frame animation is started here rather than in onCreate, because it needs
        // its view attached to a window. Calling start on a running animation does nothing, so
        // stopping it first makes each focus change restart it.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Optional phone extra. When it is non-empty and the login source is FromJY, it becomes
        // the account text, and the saved-session prefill below is skipped.
        accountText = getIntent().getStringExtra("phone");
        accountInput = (AutoCompleteTextView) findViewById(R.id.et_login_account1);

        pwdInput = (EditText) findViewById(R.id.et_login_pwd);
        accountClearButton = (ImageView) findViewById(R.id.iv_account_clear);
        pwdClearButton = (ImageView) findViewById(R.id.iv_pwd_clear);
        loginText = (TextView) findViewById(R.id.tv_login);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        loginLayout.setClickable(true);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
        if (!StringUtils.isEmpty(accountText)) {
            if ("FromJY".equals(UserSession.getLoginSource())) {
                accountInput.setText(accountText);
                // Puts the cursor at the end of the prefilled text.
                accountInput.setSelection(accountInput.getText().length());
            }
        } else {
            if ("FromJY".equals(UserSession.getLoginSource())) {
                // Prefills from the session only when the saved account and password are both
                // non-empty. Only that case enables the login layout; every other branch without a
                // phone extra disables it.
                if (userInfo != null && !StringUtils.isEmpty(userInfo.loginAccount) && !StringUtils.isEmpty(userInfo.loginPassword)) {
                    accountInput.setText(userInfo.loginAccount);
                    pwdInput.setText(userInfo.loginPassword);
                    accountInput.setSelection(accountInput.length());
                    // The clear button shows only for a password that is non-blank after trimming.
                    // For example, a saved password of three spaces keeps the button hidden.
                    if (!userInfo.loginPassword.trim().equals("")) {
                        pwdClearButton.setVisibility(View.VISIBLE);
                    } else {
                        pwdClearButton.setVisibility(View.GONE);
                    }
                    loginLayout.setEnabled(true);
                } else {
                    loginLayout.setEnabled(false);
                }
            } else {
                loginLayout.setEnabled(false);
            }
        }

        accountListView = (ListView) findViewById(R.id.list_view);
        accountAdapter = new EmailSuggestionAdapter(this, R.layout.jy_framework_item_auto_complete_text);
        accountListView.setAdapter(accountAdapter);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText runs the text watcher, which may make the list visible again. That is
                // why the list is hidden only after the text is set.
                accountInput.setText(filteredList.get(position));
                accountInput.setSelection(accountInput.length());
                accountListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 绑定监听/接口
     */
    private void bindListeners() {
        // Each field gets its own watcher instance. The watcher keeps its field so the shared
        // callbacks know which clear button to update.
        accountInput.addTextChangedListener(new LoginTextWatcher(accountInput));
        accountInput.setOnFocusChangeListener(focusListener);
        pwdInput.addTextChangedListener(new LoginTextWatcher(pwdInput));
        pwdInput.setOnFocusChangeListener(focusListener);
        accountClearButton.setOnClickListener(clickListener);
        pwdClearButton.setOnClickListener(clickListener);
        loginLayout.setOnClickListener(clickListener);
        forgetPwdText.setOnClickListener(clickListener);
        pwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the Done key the keyboard is hidden and a login starts as if the layout were
                // tapped. This happens only while the layout is clickable, which doLogin turns off
                // until a callback turns it back on. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (loginLayout.isClickable()) {
                        loginLayout.performClick();
                    }
                    return true;
                }
                return false;
            }
        });
        // The shared click listener handles this view by opening BaiheLoginActivity.
        findViewById(R.id.tv_login_baihe).setOnClickListener(clickListener);
    }

    /**
     * 登录
     */
    private void doLogin() {
        //隐藏键盘
        if (inputMethodManager != null) {
            // Uses the decor view's token, so the keyboard is hidden whichever field has focus.
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Blocks repeat taps and the Done shortcut until one of the login callbacks makes the
        // layout clickable again.
        loginLayout.setClickable(false);
        loadingImage.setVisibility(View.VISIBLE);
        loginText.setText(R.string.jy_login_text_loading);
        accountClearButton.setVisibility(View.GONE);
        pwdClearButton.setVisibility(View.GONE);
        // These values are what the request sends, and onLoginResponse later saves this
        // accountText into the cached user.
        accountText = accountInput.getText().toString();
        pwdText = pwdInput.getText().toString();
        LoginRequest loginRequest = new LoginRequest(this, accountText, pwdText);
        // This activity is passed as the listener for the request.
        loginRequest.send(this, 0);
    }

    /**
     * 焦点监听器
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Only gaining focus matters; losing it leaves the clear button as it was. The check
            // trims, so text made only of spaces counts as empty here, while the text watcher
            // counts it as non-empty.
            int id = view.getId();
            if (id == R.id.et_login_account1) {
                if (hasFocus) {
                    accountText = accountInput.getText().toString();
                    if (!accountText.trim().equals("")) {
                        accountClearButton.setVisibility(View.VISIBLE);
                    } else {
                        accountClearButton.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_login_pwd) {
                if (hasFocus) {
                    pwdText = pwdInput.getText().toString();
                    if (!pwdText.trim().equals("")) {
                        pwdClearButton.setVisibility(View.VISIBLE);
                    } else {
                        pwdClearButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
    /**
     * 按钮监听器
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_account_clear) {
                accountInput.setText("");
                accountInput.setFocusable(true);
                // Clearing a field also focuses it, so typing can resume at once.
                accountInput.requestFocus();
                accountClearButton.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_clear) {
                pwdInput.setText("");
                pwdInput.setFocusable(true);
                pwdInput.requestFocus();
                pwdClearButton.setVisibility(View.GONE);
            } else if (id == R.id.login_layout) {
                // Records a statistics event on every tap, including taps rejected below.
                ToastUtil.onEvent(LoginActivityOld.this, R.string.jy_stat_login_login);
                accountText = accountInput.getText().toString();
                pwdText = pwdInput.getText().toString();
                // A login is sent only when both fields are non-empty. The checks below then pick
                // one message per missing case. For example, an empty account with a typed
                // password sets the account-only message.
                if (StringUtils.isEmpty(accountText)) {
                } else {
                    if (StringUtils.isEmpty(pwdText)) {
                    } else {
                        doLogin();
                    }
                }
                if (StringUtils.isEmpty(accountText) && StringUtils.isEmpty(pwdText)) {
                    loginError = "请输入账号和密码";
                    ToastUtil2.showResource(R.string.jy_login_input_name_pwd, false);
                } else if (StringUtils.isEmpty(accountText)) {
                    loginError = "请输入账号";
                    ToastUtil2.showResource(R.string.jy_login_input_name, false);
                } else if (StringUtils.isEmpty(pwdText)) {
                    loginError = "请输入密码";
                    ToastUtil2.showResource(R.string.jy_login_input_password, false);
                }
            } else if (id == R.id.tv_forget_pwd) {
                ToastUtil.onEvent(LoginActivityOld.this, R.string.jy_stat_login_find_pwd);
                // Index 0 recovers by email and index 1 by phone. The account text is passed to
                // the chosen screen only when it fits that kind of address.
                String[] items = new String[]{getResString(R.string.jy_dialog_login_find_back_by_email), getResString(R.string.jy_dialog_login_find_back_by_photo),};
                DialogBuilder.with(LoginActivityOld.this).setTitle(R.string.jy_text_find_password).
                        setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {//通过邮箱找回密码
                                    accountText = accountInput.getText().toString();
                                    if (StringUtils.isEmpty(accountText) || !accountText.matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,3}")) {
                                        accountText = "";
                                    }
                                    JumpBuilder.forName("FindPwdByEmailActivity").putExtra("email", accountText).go(LoginActivityOld.this);
                                } else if (which == 1) {//通过手机号找回密码
                                    accountText = accountInput.getText().toString();
                                    // Accepts 11 characters: a 1, one character from the bracket
                                    // set, then nine digits. Anything else is sent as an empty
                                    // phone extra.
                                    if (StringUtils.isEmpty(accountText) || !accountText.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
                                        accountText = "";
                                    }
                                    JumpBuilder.forName("FindPwdByPhoneActivity").putExtra("phone", accountText).go(LoginActivityOld.this);
                                }
                            }
                        }).show();
            } else if (id == R.id.tv_login_baihe) {
                ActivityJump.forClass(BaiheLoginActivity.class).go(LoginActivityOld.this);
            }
        }
    };

    /**
     * 输入框内容监听器
     */
    private class LoginTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to; its id decides which clear button to update.
         */
        private View view;

        private LoginTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.log("s");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are re-read on every change, so the shared accountText and pwdText stay
            // current whichever field changed.
            accountText = accountInput.getText().toString();
            pwdText = pwdInput.getText().toString();
            int id = view.getId();
            if (id == R.id.et_login_account1) {
                // Uses isEmpty without trimming, so a single space already shows the clear button.
                if (!StringUtils.isEmpty(accountText)) {
                    accountClearButton.setVisibility(View.VISIBLE);
                } else {
                    accountClearButton.setVisibility(View.GONE);
                }
            } else if (id == R.id.et_login_pwd) {
                if (!StringUtils.isEmpty(pwdText)) {
                    pwdClearButton.setVisibility(View.VISIBLE);
                } else {
                    pwdClearButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            accountText = accountInput.getText().toString();
            pwdText = pwdInput.getText().toString();
            // Both branches enable the layout, so after any edit it is enabled even with a field
            // empty. The click handler then reports what is missing.
            if (StringUtils.isEmpty(accountText) || StringUtils.isEmpty(pwdText)) {
                loginLayout.setEnabled(true);
            } else {
                loginLayout.setEnabled(true);
            }
            // Suggestions are built for the account field only.
            if (view.getId() == R.id.et_login_account1) {
                String mEmail = s.toString();
                filteredList.clear();
                // With @ present the list is shown and narrowed. For example, typing tom builds
                // tom plus each suffix; then tom@ keeps the candidates containing tom@, and tom@x
                // keeps fewer. If nothing matches, the list is hidden.
                if (mEmail.indexOf("@") != -1) {//有@符号
                    accountListView.setVisibility(View.VISIBLE);
                    if (null != mEmail && mEmail.length() > 0 && !mEmail.endsWith("@")) {
                        // When the text does not end with @ and the selection starts at 0, the
                        // candidates are replaced by the text itself alone.
                        if (accountInput.getSelectionStart() == 0) {
                            candidateList.clear();
                            candidateList.add(mEmail);
                        }
                    }
                    // 过滤出包含当前输入内容的候选项
                    for (int i = 0; i < candidateList.size(); i++) {
                        if (candidateList.get(i).contains(mEmail)) {
                            filteredList.add(candidateList.get(i));
                        }
                    }
                    // 如果过滤查找到有遍历显示到提示AutoTextView
                    if (null != filteredList && filteredList.size() != 0) {
                        accountAdapter.setData(filteredList);
                        accountAdapter.notifyDataSetChanged();
                    } else {
                        accountListView.setVisibility(View.GONE);
                    }
                } else {//没有输入@的时候，用输入内容加邮箱后缀生成候选列表
                    // Without @ the list stays hidden, but the candidates are prepared for when @
                    // is typed. Empty text keeps the previous candidates.
                    accountListView.setVisibility(View.GONE);
                    if (mEmail.length() > 0) {
                        candidateList.clear();
                        for (int i = 0; i < EmailSuggestionAdapter.EMAIL_SUFFIXES.length; i++) {
                            candidateList.add(mEmail + EmailSuggestionAdapter.EMAIL_SUFFIXES[i]);
                        }
                    }
                }
            }
        }

    }

    /**
     * Restores the form like the other callbacks, then closes the screen.
     */
    @Override
    public void onLoginSuccess() {
        Logger.log("登录成功!");
        ToastUtil2.showResource(R.string.jy_login_success, true);
        loginLayout.setClickable(true);
        accountClearButton.setVisibility(View.VISIBLE);
        pwdClearButton.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loginText.setText(R.string.jy_login_text_login);
        finish();
    }

    /**
     * Shows the error text and makes the form usable again. The typed values stay, so the user can
     * retry.
     */
    @Override
    public void onLoginFailed(String errorTip) {
        ToastUtil2.showText(errorTip, false);
        loginLayout.setClickable(true);
        accountClearButton.setVisibility(View.VISIBLE);
        pwdClearButton.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loginText.setText(R.string.jy_login_text_login);
    }

    /**
     * Replaces any cached user with one holding the submitted account and an empty password. It
     * then restores the form and passes the raw response to LoginDataSaver.
     */
    @Override
    public void onLoginResponse(JSONObject jsonObject) {
        if (null != UserCache.getUser()) {
            UserCache.clear();
        }
        UserInfo user = new UserInfo();
        user.loginAccount = accountText;
        user.loginPassword = "";
        UserCache.saveUser(user);
        loginLayout.setClickable(true);
        accountClearButton.setVisibility(View.VISIBLE);
        pwdClearButton.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loginText.setText(R.string.jy_login_text_login);
        LoginDataSaver.save(this, jsonObject);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int index) {
        // The left icon closes the screen. The right text records a statistics event and opens
        // RegisterActivity by name.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_text_right1) {
            ToastUtil.onEvent(this, R.string.jy_stat_login_register);
            JumpBuilder.forName("RegisterActivity").go(this);
        }
    }

    @Override
    public void onBannerTitleClick() {

    }

    /**
     * Any event posted with this tag closes the screen; the string payload is ignored.
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String operate) {
        finish();
    }
}
