/*
 * Login screen that fills the account from an intent "phone" extra or from the stored user's
 * credentials. It keeps per-field clear buttons and an email-suffix suggestion list in step with
 * typing, and submits both fields to a LoginPresenter with itself as the LoginCallback. Between
 * login() and either callback the login button is unclickable and a loading animation is shown;
 * onLoginSuccess closes the screen and onLoginFailed restores it. The banner's left button closes
 * the screen, its right text opens registration, and a String posted on EventBus with the finish
 * tag also closes it.
 */
package com.cyvaza.login;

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
import syvelio.mage.jump.builders.ActivityJump;
import syvelio.mage.jump.builders.RouteJump;
import syvelio.mage.log.LogUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.AutoCompleteAdapter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callbacks.LoginCallback;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.login.LoginPresenter;
import com.cyvaza.utils.CurrentUser;
import com.cyvaza.utils.StatUtil;
import com.cyvaza.utils.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends JY_Activity implements LoginCallback, BannerCallback {

    // 提示信息
    public static String hintMessage;

    //个人信息
    private UserInfo userInfo;
    //账号、密码
    private String account;
    /**
     * account and password are rewritten from the inputs by the watchers, the focus listener and
     * the login path, so they hold the last text read rather than a separate model.
     */
    private String password;
    //界面控件
    private AutoCompleteTextView accountInput;
    private EditText passwordInput;
    private ImageView accountClear;
    private ImageView passwordClear;
    private TextView loginText;
    private RelativeLayout loginLayout;
    private ImageView loadingImage;
    private TextView forgetPwdText;

    /**
     * 账号自动补全相关
     */
    // 为账号输入框的下拉列表框配置一个数据适配器
    private ListView suggestionList;
    /**
     * The suggestion item click reads matchedAccounts by row position, so the adapter's rows must
     * stay in that list's order.
     */
    private AutoCompleteAdapter suggestionAdapter;

    // 数据源
    // 原始数据源
    private ArrayList<String> allAccounts = new ArrayList<String>();
    // 匹配后的数据源
    private ArrayList<String> matchedAccounts = new ArrayList<String>();

    //软件盘管理器
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 获取用户信息
        userInfo = CurrentUser.getUserInfo();

        super.onCreate(savedInstanceState);

        //设置布局
        View mView = View.inflate(this, R.layout.jy_login_activity_login, null);
        // Content must be set before initViews, whose findViewById calls look up views in this
        // layout. initViews must also run before bindListeners, which attaches listeners to the
        // fields it finds.
        setContentView(mView);

        // 初始化界面显示的控件对象
        initViews();

        // 给控件添加具体功能
        bindListeners();

        //窗口不遮挡内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //获取软键盘管理对象
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        //设置头部
        JY_BannerPresenter bp = new JY_BannerPresenter(this, mView);
        // The banner presenter works on mView, the same inflated root that was set as the content
        // view.
        bp.setTitleTextColor(Color.WHITE);
        bp.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bp.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bp.setTitle(R.string.jy_login_text_login);
        bp.setRightText(R.string.jy_register_title);

        //绑定EventBus事件
        EventBus.getDefault().register(this);
    }

    //当界面获得焦点时回调该函数设置加载控件动画
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // The loading image's drawable must be an AnimationDrawable or this cast fails. Stopping a
        // running animation before start() makes every focus change, gained or lost, restart it
        // from its first frame.
        AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
        if (ad.isRunning()) {
            ad.stop();
        }
        ad.start();
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        //获取intent中传入的手机号
        account = getIntent().getStringExtra("phone");

        accountInput = (AutoCompleteTextView) findViewById(R.id.et_login_account1);
        passwordInput = (EditText) findViewById(R.id.et_login_pwd);

        accountClear = (ImageView) findViewById(R.id.iv_account_clear);
        passwordClear = (ImageView) findViewById(R.id.iv_pwd_clear);

        loginText = (TextView) findViewById(R.id.tv_login);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        loginLayout.setClickable(true);

        loadingImage = (ImageView) findViewById(R.id.loading_img);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);

        //填充数据
        if (!StringUtil.isEmpty(account)) {
            // An intent phone number takes priority over stored credentials and fills only the
            // account; the password stays empty and the login button is left as the layout defines
            // it. Listeners are not bound yet, so these setText calls fire no InputWatcher and
            // leave the clear buttons untouched.
            accountInput.setText(account);
            accountInput.setSelection(accountInput.getText().length());

        } else if ((userInfo == null) || StringUtil.isEmpty(userInfo.loginName)
                || StringUtil.isEmpty(userInfo.loginPassword)) {
            //禁用登陆控件
            loginLayout.setEnabled(false);

        } else {
            //启用登录控件
            accountInput.setText(userInfo.loginName);
            // Stored credentials are used only when both login name and password are non-empty;
            // otherwise the login button is disabled until an edit re-enables it in
            // afterTextChanged.
            passwordInput.setText(userInfo.loginPassword);
            accountInput.setSelection(accountInput.length());

            // A password made only of spaces counts as empty for the clear button.
            if (!userInfo.loginPassword.trim().equals("")) {
                passwordClear.setVisibility(View.VISIBLE);
            } else {
                passwordClear.setVisibility(View.GONE);
            }

            loginLayout.setEnabled(true);

        }

        // 启动自动关联列表
        suggestionList = (ListView) findViewById(R.id.list_view);
        suggestionAdapter = new AutoCompleteAdapter(this, R.layout.jy_framework_item_auto_complete_text);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText re-runs the watcher, which can show the list again because the chosen
                // text contains '@', so hiding the list must come after the text is set.
                accountInput.setText(matchedAccounts.get(position));
                accountInput.setSelection(accountInput.length());
                suggestionList.setVisibility(View.GONE);
            }
        });

    }

    // 焦点的监听器
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The clear button is updated only when a field gains focus, using trimmed text, so a
            // field of spaces hides it; losing focus leaves the button as it was.
            int id = v.getId();
            if (id == R.id.et_login_account1) {
                if (hasFocus) {
                    account = accountInput.getText().toString();
                    if (!account.trim().equals("")) {
                        // 对应的清除按钮呈现
                        accountClear.setVisibility(View.VISIBLE);
                    } else {
                        accountClear.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_login_pwd) {
                if (hasFocus) {
                    password = passwordInput.getText().toString();
                    if (!password.trim().equals("")) {
                        // 对应的清除按钮呈现
                        passwordClear.setVisibility(View.VISIBLE);
                    } else {
                        passwordClear.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    // 输入框内容的监听
    private class InputWatcher implements TextWatcher {

        /**
         * Decides which field's clear button this watcher drives; bindListeners binds one watcher
         * to each input.
         */
        private View watchedView;

        private InputWatcher(View v) {
            this.watchedView = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.log("s");
        }

        /**
         * Both fields are re-read on every change, so account and password stay current whichever
         * input fired.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            account = accountInput.getText().toString();
            password = passwordInput.getText().toString();

            int id = watchedView.getId();
            if (id == R.id.et_login_account1) {
                if (!StringUtil.isEmpty(account)) {// 有内容
                    accountClear.setVisibility(View.VISIBLE);
                } else {// 为空
                    accountClear.setVisibility(View.GONE);
                }
            } else if (id == R.id.et_login_pwd) {
                if (!StringUtil.isEmpty(password)) {// 有内容
                    passwordClear.setVisibility(View.VISIBLE);
                } else {// 为空
                    passwordClear.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            account = accountInput.getText().toString();
            password = passwordInput.getText().toString();

            if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
                loginLayout.setEnabled(true);
            } else {
                loginLayout.setEnabled(true);
            }

            int id = watchedView.getId();

            // Suggestions are built only for edits in the account field.
            if (id == R.id.et_login_account1) {

                String inputText = s.toString();

                // matchedAccounts is reused and emptied on each account edit.
                matchedAccounts.clear();

                // Worked example: typing "abc" fills allAccounts with "abc" plus each entry of
                // emailSuffixes. Typing "@" next gives "abc@", every candidate containing "abc@"
                // goes to matchedAccounts, and the list is shown. Candidates come from the last
                // text without '@', so pasted text that already holds '@' is matched against
                // whatever was built before.
                if (inputText.indexOf("@") != -1) {
                    suggestionList.setVisibility(View.VISIBLE);
                    for (int i = 0; i < allAccounts.size(); i++) {
                        if (allAccounts.get(i).contains(inputText)) {
                            matchedAccounts.add(allAccounts.get(i));
                        }
                    }
                    // If nothing matches, the list is hidden and the adapter keeps its previous
                    // data.
                    if (matchedAccounts == null || matchedAccounts.size() == 0) {
                        suggestionList.setVisibility(View.GONE);
                    } else {
                        // 更新适配器里的数据源
                        suggestionAdapter.setData(matchedAccounts);
                        // 通知适配器刷新
                        suggestionAdapter.notifyDataSetChanged();
                    }
                } else {
                    suggestionList.setVisibility(View.GONE);
                    // An empty field keeps the previous candidates instead of clearing them.
                    if (inputText.length() > 0) {
                        // 输入内容拼接各邮箱后缀作为候选
                        allAccounts.clear();
                        for (int i = 0; i < AutoCompleteAdapter.emailSuffixes.length; i++) {
                            allAccounts.add(inputText + AutoCompleteAdapter.emailSuffixes[i]);
                        }
                    }
                }
            }

        }
    }

    //点击事件监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clearing the text also triggers the InputWatcher, which hides the same button
            // because the field is now empty.
            if (id == R.id.iv_account_clear) {// 清空账号输入框
                accountInput.setText("");
                accountInput.setFocusable(true);
                accountInput.requestFocus();
                accountClear.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_clear) {// 清空密码输入框
                passwordInput.setText("");
                passwordInput.setFocusable(true);
                passwordInput.requestFocus();
                passwordClear.setVisibility(View.GONE);
            } else if (id == R.id.login_layout) {// 登录事件
                StatUtil.onEvent(LoginActivity.this, R.string.jy_stat_login_login);
                account = accountInput.getText().toString();
                password = passwordInput.getText().toString();

                // login() runs only when both fields are non-empty; the checks below then show a
                // hint for whichever field is missing, and none when both are filled.
                if (!StringUtil.isEmpty(account)
                        && !StringUtil.isEmpty(password)) {
                    login();
                }

                if (StringUtil.isEmpty(account)
                        && StringUtil.isEmpty(password)) {
                    // hintMessage is static, so the latest hint outlives this activity instance.
                    hintMessage = "请输入账号和密码";
                    ToastUtil.show(R.string.jy_login_input_name_pwd, false);
                } else if (StringUtil.isEmpty(account)) {
                    hintMessage = "请输入账号";
                    ToastUtil.show(R.string.jy_login_input_name, false);
                } else if (StringUtil.isEmpty(password)) {
                    hintMessage = "请输入密码";
                    ToastUtil.show(R.string.jy_login_input_password, false);
                }
            } else if (id == R.id.tv_forget_pwd) {// 忘记密码
                StatUtil.onEvent(LoginActivity.this, R.string.jy_stat_login_find_pwd);
                // The item order fixes the which index below: 0 recovers by email and 1 by phone.
                final String[] forgetPwdItems = new String[]{
                        getResString(R.string.jy_dialog_login_find_back_by_email),
                        getResString(R.string.jy_dialog_login_find_back_by_photo)};
                DialogBuilder.create(LoginActivity.this)
                        .title(R.string.jy_text_forgot_password)
                        .items(forgetPwdItems,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (which == 0) {// 用邮箱找回
                                            account = accountInput.getText()
                                                    .toString();
                                            if (StringUtil.isEmpty(account)) {
                                                account = "";
                                            } else if (!account
                                                    .matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,3}")) {
                                                account = "";
                                            }
                                            ActivityJump
                                                    .to("FindPwdByEmailActivity")
                                                    .with("email",
                                                            account)
                                                    .go(LoginActivity.this);
                                        } else if (which == 1) {// 用手机号找回
                                            account = accountInput.getText()
                                                    .toString();
                                            // Phone numbers follow the same rule: the pattern
                                            // needs 11 characters starting with 1, so
                                            // "13812345678" passes and "12812345678" fails on its
                                            // second character.
                                            if (StringUtil.isEmpty(account)) {
                                                account = "";
                                            } else if (!account
                                                    .matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
                                                account = "";
                                            }
                                            RouteJump
                                                    .to("JY_FindPwd")
                                                    .with("phone",
                                                            account)
                                                    .go(LoginActivity.this);
                                        }
                                    }
                                }).show();
            }

        }
    };

    //标题栏按钮监听
    @Override
    public void onBannerClick(View v, int flag) {
        // The left button closes the screen; the right text records a stat event before routing to
        // registration.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_text_right1) {
            StatUtil.onEvent(LoginActivity.this, R.string.jy_stat_login_register);
            RouteJump
                    .to("JY_Register")
                    .go(LoginActivity.this);
        }
    }

    @Override
    public void onBannerEvent() {

    }

    //绑定控件监听
    private void bindListeners() {

        accountInput.addTextChangedListener(new InputWatcher(accountInput));
        accountInput.setOnFocusChangeListener(focusListener);

        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
        passwordInput.setOnFocusChangeListener(focusListener);

        accountClear.setOnClickListener(clickListener);
        passwordClear.setOnClickListener(clickListener);

        loginLayout.setOnClickListener(clickListener);
        forgetPwdText.setOnClickListener(clickListener);

        // 为密码输入框添加虚拟键盘上的完成按钮监听事件
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; other actions return false and fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                    // performClick calls the click listener even when the view is not clickable,
                    // so this check stops Done from starting a second login while login() has the
                    // button locked.
                    if (loginLayout.isClickable()) {
                        loginLayout.performClick();
                    }
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    /**
     * 登录业务流程
     */
    private void login() {

        //隐藏软键盘
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        //禁用点击事件
        loginLayout.setClickable(false);
        // Only onLoginSuccess or onLoginFailed undo this lock, so a login whose callback never
        // arrives leaves the button locked.
        loadingImage.setVisibility(View.VISIBLE);
        loginText.setText(R.string.jy_login_text_loading);

        //获取控件内容
        accountClear.setVisibility(View.GONE);
        passwordClear.setVisibility(View.GONE);
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();

        // A new presenter is created for each attempt with the fields read just above, and the
        // activity is passed as its LoginCallback.
        new LoginPresenter(this, account, password).login(this);

    }

    /**
     * Restores the idle button state before finish() closes the screen.
     */
    @Override
    public void onLoginSuccess() {

        LogUtil.log("登录成功!");
        ToastUtil.show(R.string.jy_login_success, true);

        //设置登陆按钮可点击
        loginLayout.setClickable(true);
        //设置界面控件现实
        accountClear.setVisibility(View.VISIBLE);
        passwordClear.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loginText.setText(R.string.jy_login_text_login);

        //关闭登陆界面
        finish();
    }

    @Override
    public void onLoginFailed(String errorMsg) {

        // errorMsg is shown as given, and both clear buttons are shown whatever the fields hold.
        ToastUtil.show(errorMsg, false);

        //设置登陆按钮可点击
        loginLayout.setClickable(true);
        //设置界面控件显示
        accountClear.setVisibility(View.VISIBLE);
        passwordClear.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.GONE);
        loginText.setText(R.string.jy_login_text_login);
    }

    @Override
    public Context getContext() {
        return LoginActivity.this;
    }

    /**
     * 根据消息名称，关闭当前页面
     *
     * @param msg
     */
    @Subscriber(tag = "com.cyvaza.finish.activity")
    private void finishCurrent(String msg) {
        // Any String posted on EventBus with this tag closes the screen; the message text is not
        // read.
        finish();
    }
}
