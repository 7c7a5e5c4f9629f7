/*
 * Login screen. It pre-fills the account and password from an intent extra or the stored user
 * info, and keeps the clear buttons, the login button's enabled state and an email-suffix
 * suggestion list in step with what is typed. Tapping login with both fields filled switches the
 * button into a busy state and runs a validation check. onNeedValidate passes the validate value
 * to a ValidateHelper, and on success a LoginPresenter runs with the current account, password and
 * returned validate parameters. The result callbacks cache the account, hand the server data to
 * LoginUtil and restore the idle button. Other taps open password recovery, partner or
 * web-authorized login, or registration.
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

import syvelio.app.validate.ValidateCallback;
import syvelio.app.validate.ValidateHelper;
import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.jump.route.RouteJump;
import syvelio.mage.jump.route.TargetJump;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.AutoCompleteAdapter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.interfaces.LoginBehavior;
import com.cyvaza.framework.interfaces.ValidateBehavior;
import com.cyvaza.framework.presenters.ValidateCheckPresenter;
import com.cyvaza.framework.presenters.banner.BannerClickListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.login.LoginPresenter;
import com.cyvaza.login.R;
import com.cyvaza.util.ChannelUtil;
import com.cyvaza.util.LoginUtil;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UserUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Desc：登录页面。
 */

public class LoginActivity extends JY_Activity implements View.OnClickListener, View.OnFocusChangeListener,
        LoginBehavior, ValidateBehavior, BannerClickListener {

    /**
     * Set to a plain-text message whenever the login tap finds an empty account or password,
     * alongside the localized toast. Being static, it keeps the last value across instances of
     * this screen.
     */
    public static String errorMessage; // 错误信息
    private ImageView animationImage;

    private ImageView accountClear; // 用户名输出框后边的叉叉
    private ImageView pwdClear; // 密码框后边的叉叉
    private EditText passwordInput; // 密码输入框
    private AutoCompleteTextView accountInput; // 用户名输入框
    private TextView loginButton;// 登录按钮字样
    /**
     * Two flags live on this layout: enabled tracks whether both fields hold text, and clickable
     * is cleared while a login request is in flight. The two are set independently.
     */
    private RelativeLayout loginLayout;// 登录按钮整个布局
    private ImageView loadingImage;// 登录按钮旁边的图片

    private String account; // 用户名
    private String password; // 密码
    private UserInfo userInfo; // 用户信息
    /**
     * Read from the "isCancelAccountVerify" extra. When true, leaving by back posts a change event
     * before finishing.
     */
    private boolean cancelAccountVerify = false; // 是否取消账号验证

    private ListView listView;
    private AutoCompleteAdapter adapter;
    /**
     * Rebuilt on every account edit and shared with the list's click handler, which reads it by
     * the clicked row's position. It must therefore stay in the same order as the adapter's data.
     */
    private ArrayList<String> suggestions = new ArrayList<>();

    private InputMethodManager inputMethodManager;

    private ValidateHelper validatePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.jy_login_activity_login, null);
        setContentView(root);

        // ********* Banner **********
        JY_BannerPresenter banner = new JY_BannerPresenter(this, root);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(getResources().getColor(R.color.deep_red));
        banner.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_login_text_login);
        banner.setRightText(R.string.jy_register_title);

        // 用户信息
        userInfo = UserUtil.getUserInfo();

        // initViews must run before initListeners, because the listeners are attached to the views
        // it looks up.
        initViews();
        initListeners();

        // Keeps the keyboard hidden when the screen opens and resizes the layout when it appears,
        // so the login button is not covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registration lets finishCurrent receive the tagged finish event.
        EventBus.getDefault().register(this);

        validatePresenter = new ValidateHelper(this);
    }

    //窗口焦点变化时重新播放动画
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The decorative image's drawable must be an AnimationDrawable, or this cast throws. The
        // animation restarts on every focus change, whether focus is gained or lost.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationImage.getDrawable();
        // start() alone does nothing while the animation is running, so stopping first makes it
        // replay from the first frame.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    //初始化View视图
    private void initViews() {
        //  动画
        animationImage = (ImageView) findViewById(R.id.iv_animation);
        // 是否取消账号验证
        cancelAccountVerify = getIntent().getBooleanExtra("isCancelAccountVerify", false);
        // 这里有可能为空
        account = getIntent().getStringExtra("phone");

        //  登录框
        accountInput = (AutoCompleteTextView) findViewById(R.id.et_account);
        // 密码框
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        //   用户名输入框后边的清空按钮
        accountClear = (ImageView) findViewById(R.id.iv_account_clear);
        //    密码框后边的清空按钮
        pwdClear = (ImageView) findViewById(R.id.iv_pwd_clear);
        // 登陆按钮 字样
        loginButton = (TextView) findViewById(R.id.tv_login);
        // 登录按钮布局
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        // 设置登录按钮可点击
        loginLayout.setClickable(true);
        // 登录按钮旁的动画
        loadingImage = (ImageView) findViewById(R.id.loading_img);

        // A non-empty "phone" extra takes priority over any saved credentials. Even then it is
        // shown only when the login source is "FromJY".
        if (!StringUtil.isEmpty(account)) {//从输入手机号/账号处得到的来源
            if ("FromJY".equals(UserUtil.getLoginSource())) {
                accountInput.setText(account);
                accountInput.setSelection(accountInput.getText().length());//使光标处于文字最末尾
            }

        } else {//本地的来源为用户信息
            if ("FromJY".equals(UserUtil.getLoginSource())) {
                // Pre-filling needs both a saved account and a saved password. onLoginResult
                // caches an empty password, so a user cached only by that path would fall to the
                // disabled branch here.
                if (userInfo != null && !StringUtil.isEmpty(userInfo.loginAccount) && !StringUtil.isEmpty(userInfo.loginPassword)) {
                    accountInput.setText(userInfo.loginAccount);
                    passwordInput.setText(userInfo.loginPassword);
                    // 移动光标到最后面
                    accountInput.setSelection(accountInput.length());
                    // The check uses trim while the branch above does not. A saved password of
                    // only spaces is filled in, but its clear button stays hidden.
                    if (!userInfo.loginPassword.trim().equals("")) {
                        pwdClear.setVisibility(View.VISIBLE);
                    } else {
                        pwdClear.setVisibility(View.GONE);
                    }
                    // The login layout is enabled only when credentials were filled in. Every
                    // other path starts it disabled until afterTextChanged sees both fields
                    // non-empty.
                    loginLayout.setEnabled(true);
                } else {
                    loginLayout.setEnabled(false);
                }
            } else {
                loginLayout.setEnabled(false);
            }
        }

        listView = (ListView) findViewById(R.id.list_view);
        adapter = new AutoCompleteAdapter(LoginActivity.this, R.layout.jy_framework_item_auto_complete_text);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes suggestions directly. Setting the text re-runs the account
                // watcher, which rebuilds the list, and the list is then hidden here.
                String account = suggestions.get(position);
                accountInput.setText(account);
                accountInput.setSelection(accountInput.length());
                listView.setVisibility(View.GONE);
            }
        });
    }

    //输入框添加一些监听
    private void initListeners() {
        // Each watcher keeps the view it watches, so one watcher class can serve both fields and
        // still tell them apart.
        accountInput.addTextChangedListener(new InputWatcher(accountInput));
        accountInput.setOnFocusChangeListener(this);
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
        passwordInput.setOnFocusChangeListener(this);
        accountClear.setOnClickListener(this);
        pwdClear.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

        //** 登陆时，密码输入框支持回车登陆
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Returning true consumes it, while any other
                // action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // Clickable is false while a login is running, so pressing Done twice does not
                    // start a second request. performClick runs the listener even if the layout is
                    // disabled, so the empty-field toasts can still appear from here.
                    if (loginLayout.isClickable()) {
                        loginLayout.performClick();
                    }
                    return true;
                }

                return false;
            }
        });

        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.tv_login_baihe).setOnClickListener(this);
        findViewById(R.id.tv_login_youle).setOnClickListener(this);
    }

    /**
     * 输入框的显示隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // These handlers only update the clear buttons when a field gains focus; losing focus
        // leaves them unchanged.
        int id = v.getId();
        if (id == R.id.et_account) {
            if (hasFocus) {//获得焦点
                account = accountInput.getText().toString();
                if (!account.trim().equals("")) {
                    accountClear.setVisibility(View.VISIBLE);
                } else {
                    accountClear.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.et_pwd) {
            if (hasFocus) {
                password = passwordInput.getText().toString();

                if (!password.trim().equals("")) {
                    pwdClear.setVisibility(View.VISIBLE);
                } else {
                    pwdClear.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clearing the text fires the watcher, which also hides the button and disables login.
        // Requesting focus afterwards puts the cursor back in the cleared field.
        if (id == R.id.iv_account_clear) {
            accountInput.setText("");
            accountInput.setFocusable(true);
            accountInput.requestFocus();
            accountClear.setVisibility(View.GONE);
        } else if (id == R.id.iv_pwd_clear) {
            passwordInput.setText("");
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
            pwdClear.setVisibility(View.GONE);
        } else if (id == R.id.login_layout) {
            StatUtil.onEvent(this, R.string.jy_stat_login_login);
            account = accountInput.getText().toString();  // 用户名
            password = passwordInput.getText().toString(); // 密码
            // 不为空
            if (!StringUtil.isEmpty(account) && !StringUtil.isEmpty(password)) {
                startLogin();
            }
            // 账号密码都为空
            if (StringUtil.isEmpty(account) && StringUtil.isEmpty(password)) {
                errorMessage = "请输入账号和密码";
                ToastUtil.show(R.string.jy_login_input_name_pwd, false);
            } else if (StringUtil.isEmpty(account)) {// 账号为空
                errorMessage = "请输入账号";
                ToastUtil.show(R.string.jy_login_input_name, false);
            } else if (StringUtil.isEmpty(password)) { // 密码为空
                errorMessage = "请输入密码";
                ToastUtil.show(R.string.jy_login_input_password, false);
            }
        } else if (id == R.id.tv_forget_pwd) {
            //忘记密码
            StatUtil.onEvent(this, R.string.jy_stat_login_find_pwd);

            // The order of this array fixes the dialog positions: 0 is recovery by email and 1 is
            // recovery by phone.
            final String[] findPwdTypes = {
                    this.getResString(R.string.jy_dialog_login_find_back_by_email),
                    this.getResString(R.string.jy_dialog_login_find_back_by_photo)
            };

            DialogBuilder.with(LoginActivity.this)
                    .title(R.string.jy_text_find_password)
                    .items(findPwdTypes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            if (position == 0) { // 按邮箱找回
                                // The text is re-read at the moment of choice. Text that fails the
                                // email pattern is replaced by an empty string, so the next screen
                                // never gets a malformed value.
                                account = accountInput.getText().toString();
                                //检查account是否为空，以及是否为邮箱格式
                                if (StringUtil.isEmpty(account)
                                        || !account.matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,3}")) {
                                    account = "";
                                }
                                RouteJump.to("FindPwdByEmailActivity")
                                        .put("email", account)
                                        .go(LoginActivity.this);
                            } else if (position == 1) { // 按手机号找回
                                // Same rule for phone recovery. Only text matching the
                                // mobile-number pattern is passed on, and anything else becomes an
                                // empty string.
                                account = accountInput.getText().toString();
                                //检查account是否为空，以及是否为手机号格式：
                                if (StringUtil.isEmpty(account) ||
                                        !account.matches("^1[3|4|5|7|8][0-9]\\d{8}$")
                                        ) {
                                    account = "";
                                }
                                RouteJump.to("FindPwdByPhoneActivity")
                                        .put("phone", account)
                                        .go(LoginActivity.this);
                            }
                        }
                    })
                    .show();
        } else if (id == R.id.tv_login_baihe) {
            //百合账号登录
            TargetJump.to(BaiheLoginActivity.class)
                    .go(LoginActivity.this);
        } else if (id == R.id.tv_login_youle) {
            //通过网页授权登录
            StringBuilder builder = new StringBuilder("https://w.example/w/joinlogin/partner/auth1.jsp?");
            // The query carries the channel's client and channel ids, the app version name and a
            // fixed isJailbreak value of "0".
            builder.append("client_id=").append(ChannelUtil.getClientId());
            builder.append("&channel_id=").append(ChannelUtil.getChannelId());
            builder.append("&version_id=").append(AppUtil.getVersionName(LoginActivity.this));
            builder.append("&isJailbreak=").append("0");

            TargetJump.to(289000)
                    .put("url", builder.toString())
                    .go(LoginActivity.this);
        }
    }

    private void startLogin() {
        // Hides the keyboard through the window's decor view, so it does not depend on which field
        // has focus.
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // 设置登陆按钮为不可点击
        loginLayout.setClickable(false);
        // 设置加载图片为可见
        loadingImage.setVisibility(View.VISIBLE);
        // 开始播放动画
        startLoadingAnimation();
        // The clear buttons are hidden while busy. restoreLoginState shows both again, even if a
        // field is empty.
        loginButton.setText(R.string.jy_login_text_loading);
        accountClear.setVisibility(View.GONE);
        pwdClear.setVisibility(View.GONE);

        // 用户名
        account = accountInput.getText().toString();
        // 密码
        password = passwordInput.getText().toString();

        // startLogin only runs this check. The actual login request is built later in
        // onNeedValidate, once validation succeeds.
        ValidateCheckPresenter validateRequestPresenter = new ValidateCheckPresenter(this);
        validateRequestPresenter.check(this);
    }

    // 监听输入框
    private class InputWatcher implements TextWatcher {
        private View view;

        private InputWatcher(View view) {
            this.view = view;
        }

        // 输入文本之前的状态
        @Override
        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            Logger.log("s");
        }

        // 输入文本中的状态
        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            // Both fields are refreshed into the shared account and password on each change. Later
            // handlers, and the LoginPresenter built in onNeedValidate, read these values.
            account = accountInput.getText().toString();  // 用户名
            password = passwordInput.getText().toString(); // 密码
            int id = view.getId();
            if (id == R.id.et_account) {
                if (!StringUtil.isEmpty(account)) { // 用户名不为空
                    accountClear.setVisibility(View.VISIBLE);
                } else {
                    accountClear.setVisibility(View.GONE);
                }
            } else if (id == R.id.et_pwd) {
                if (!StringUtil.isEmpty(password)) { // 密码不为空
                    pwdClear.setVisibility(View.VISIBLE);
                } else {
                    pwdClear.setVisibility(View.GONE);
                }
            }
        }

        // 文本改变 之后的状态
        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit to either field re-evaluates the button. For example, "abc" plus an empty
            // password disables it, and typing one password character enables it.
            account = accountInput.getText().toString();  // 用户名
            password = passwordInput.getText().toString(); // 密码

            // 账户名或密码有一个为空
            if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
                loginLayout.setEnabled(false); // 登录按钮不可用
            } else {
                loginLayout.setEnabled(true);
            }

            // Suggestions are built only for the account field. Password edits never touch the
            // list.
            if(view.getId()==R.id.et_account){
                String inputText = editable.toString();
                // The list is cleared first, so each edit rebuilds suggestions from scratch
                // instead of adding to earlier results.
                suggestions.clear();
                //输入内容包含“@”时，按预设的邮箱后缀弹出补全提示
                int locationForTag =inputText.indexOf("@");
                if (locationForTag != -1) {
                    listView.setVisibility(View.VISIBLE); //若包含“@”符号的输入则显示提示列表
                    //按输入的“@”向后展开增加的内容
                    if (!(inputText == null) && inputText.length() > 0) {
                        int index = locationForTag;
                        // The head is the text before the first "@". Typing "tom@m" gives the head
                        // "tom", which is joined to each suffix in turn.
                        String contentHead = inputText.substring(0, index);
                        //用“@”之前的内容拼接各个邮箱后缀
                        for (int i = 0; i < AutoCompleteAdapter.emailSuffixes.length; i++) {
                            String tempValue = contentHead + AutoCompleteAdapter.emailSuffixes[i];
                            // A combination is kept only if it contains the whole typed text. With
                            // "tom@m", only head-plus-suffix strings that contain "tom@m" survive,
                            // so the text after "@" narrows the list.
                            if (tempValue.contains(inputText))
                                suggestions.add(tempValue);
                        }
                    }
                    // With no matches, the list that was just shown is hidden again. Otherwise the
                    // adapter gets the same list instance and is refreshed.
                    if (suggestions == null || suggestions.size() == 0)
                        listView.setVisibility(View.GONE);
                    else {
                        adapter.setData(suggestions);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    listView.setVisibility(View.GONE);

                }
            }

        }
    }

    @Override
    public void onBannerClick(View view, int buttonID) {
        // The left arrow uses the same back path as the system back key, including the optional
        // change event.
        if (view.getId() == R.id.banner_btn_left1) {
            onBackPressed();
        } else if (view.getId() == R.id.banner_text_right1) {
            StatUtil.onEvent(this, R.string.jy_stat_login_register);
            RouteJump.to("RegisterActivity").go(this);
        }


    }

    @Override
    public Context getContext() {
        return LoginActivity.this;
    }

    /**
     * 登录失败
     *
     * @param errMsg 错误消息
     */
    @Override
    public void onLoginFailed(String errMsg) {
        // On failure, the server message is shown and the button returns to its idle, clickable
        // state so the user can retry.
        ToastUtil.show(errMsg, false);

        restoreLoginState();
    }

    @Override
    public void onRequestStart() {

    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess() {
        Logger.log("登录成功!");
        restoreLoginState();

        finish();
    }

    @Override
    public void onLoginResult(JSONObject data) {
        // 解析数据

        // 先清除掉之前的用户信息再缓存
        UserInfo oldUserInfo = UserCache.get();
        // The previous cached user is cleared before saving, so the cache holds only the account
        // that just logged in.
        if (oldUserInfo != null) {
            UserCache.clear();
        }

        UserInfo info = new UserInfo();
        // The account comes from the shared field last refreshed from the input. The password is
        // cached as empty, not as typed.
        info.loginAccount = account;
        info.loginPassword = "";
        // 缓存用户信息
        UserCache.save(info);

        // 初始登录对象
        LoginUtil.handleLoginResult(this, data);

        // The button is restored here and also in onLoginSuccess, so whichever callback runs
        // leaves it idle.
        restoreLoginState();
    }

    private void restoreLoginState() {
        // This reverses each step of startLogin's busy state, making the login tappable again.
        loginLayout.setClickable(true);
        accountClear.setVisibility(View.VISIBLE);
        pwdClear.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        stopLoadingAnimation();
        loginButton.setText(R.string.jy_login_text_login);
    }

    /**
     * 收到结束页面的事件时关闭当前页面。
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String tag) {
        // Runs when an event with this tag is posted, so another screen can close this one.
        finish();
    }

    // 动画加载
    private void startLoadingAnimation() {
        // loadingImage's drawable must be an AnimationDrawable. Stopping first makes start replay
        // the animation from its first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
    }

    private void stopLoadingAnimation() {
        // Stops the animation only if it is running, so calling this on an idle button does
        // nothing.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 动画
        AnimationDrawable animationDrawable = (AnimationDrawable) animationImage.getDrawable();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }

        // validatePresenter is created in onCreate, so it is never null when this runs.
        validatePresenter.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The change event is posted only when the screen was opened with isCancelAccountVerify
        // set.
        if (cancelAccountVerify) {
            EventBus.getDefault().post("", "com.cyvaza.action.desktop.login.change");
        }

        finish();
    }

    @Override
    public void onNeedValidate(String validateValue) {
        // The request is built inside the success callback, using the account and password held
        // when validation finishes, together with the three validate values.
        validatePresenter.validate(validateValue, new ValidateCallback() {
            @Override
            public void onValidateSuccess(String validateId, String validateTicket, String validateRand) {
                Logger.d("LLL", "doSendValidateRequest: Login");

                LoginPresenter executeRequest = new LoginPresenter(LoginActivity
                        .this, account, password);
                executeRequest.setValidateParams(validateId, validateTicket, validateRand);
                executeRequest.execute(LoginActivity.this, 1);
            }

            @Override
            public void onValidateFailed() {
                // Restoring the button changes views, so it is posted to the UI thread instead of
                // assuming which thread the callback uses.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restoreLoginState();
                    }
                });
            }
        });
    }

}
