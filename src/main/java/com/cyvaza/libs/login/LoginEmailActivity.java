/*
 * Runs the email and password sign-in screen: initContentView builds the form, and a shared text
 * watcher enables the sign-in button and suggests mail domains as the account is typed. Tapping
 * sign-in needs the agreement box checked; it then calls JyLogin.login directly in test mode, or
 * starts GeetestHelper otherwise. onSuccess reads data.is_verify from a JSON response and, when it
 * is 1, runs VerifyHelper before logging in with the extra captcha fields. The RegisterView
 * callbacks then finish the flow: onAttach stores the account for prefilling, and onRegisterResult
 * and onRegisterFailed open verify or bind screens whose results come back through
 * onActivityResult.
 */
package com.cyvaza.libs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.app.verify.VerifyCallback;
import syvelio.app.verify.VerifyHelper;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.libs.framework.FrameworkConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.login.DB.AccountStore;
import com.cyvaza.libs.login.adapter.EmailSuffixAdapter;
import com.cyvaza.libs.login.auth.AgreementTextHelper;
import com.cyvaza.libs.login.auth.JyLogin;
import com.cyvaza.libs.login.view.RegisterView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱登录界面
 */
public class LoginEmailActivity extends LoginBaseActivity implements CaptchaListener, RegisterView {

    /**
     * Account input; its domain suggestions are shown in the separate list lv, not in the
     * AutoCompleteTextView dropdown.
     */
    private AutoCompleteTextView inputEmailAccount;

    private ImageView clearEmailAccount;

    private EditText inputEmailPassword;

    private ImageView clearEmailPassword;

    /**
     * Sign-in button; it is enabled either by the prefill branch in initContentView or by the rule
     * in EmailTextWatcher.afterTextChanged.
     */
    private TextView emailloginButton;

    //--------------------------------------------------------------------------------------------//

    private VerifyHelper loginFlowHelper;

    /**
     * Created at the end of initContentView and used by every login path and by finishLogin after
     * verify or bind screens return.
     */
    private JyLogin login;

    private AgreementTextHelper agreementTextHelper;

    private CheckBox checkbox;

    //--------------------------------------------------------------------------------------------//

    private ListView lv;

    /**
     * Fed with matchedEmails by the account watcher; list positions map to indexes in that same
     * list.
     */
    private EmailSuffixAdapter suggestionsAdapter;

    //--------------------------------------------------------------------------------------------//

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        setStatusBarColor(-1);
    }

    @Override
    public void initTopBar(FrameLayout topBarLayout) {
        View topView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView leftArrow = (ImageView) topView.findViewById(R.id.banner_title_left_arrow);
        leftArrow.setOnClickListener(clickListener);
        topBarLayout.addView(topView);
    }

    @Override
    public void initContentView(FrameLayout contentLayout) {
        View contentView = View.inflate(this, R.layout.activity_login_email, null);
        // 输入账号视图
        inputEmailAccount = (AutoCompleteTextView) contentView.findViewById(R.id.login_email_account);
        // 清空按钮
        clearEmailAccount = (ImageView) contentView.findViewById(R.id.login_email_account_clear);
        // 输入登录密码
        inputEmailPassword = (EditText) contentView.findViewById(R.id.login_email_password);
        // 清除输入密码
        clearEmailPassword = (ImageView) contentView.findViewById(R.id.login_email_password_clear);
        emailloginButton = (TextView) contentView.findViewById(R.id.login_email_signin);
        // 忘记密码
        TextView findbdackButton = (TextView) contentView.findViewById(R.id.login_findback);
        // 预填账号密码
        if (LoginCache.getLoginFlag() == 3) {
            // Prefill happens only when the login flag is 3, which onAttach sets after an email
            // login, and both the stored account and password are non-empty.
            if (!StringUtil2.isEmpty(UserPrefs.getLastAccount()) && !StringUtil2.isEmpty(UserPrefs.getLastPassword())) {
                inputEmailAccount.setText(UserPrefs.getLastAccount());
                inputEmailPassword.setText(UserPrefs.getLastPassword());

                // The watchers are added only after this prefill, so the clear buttons and the
                // enabled state are set by hand here; the prefilled password skips the
                // six-character check.
                clearEmailAccount.setVisibility(View.VISIBLE);
                clearEmailPassword.setVisibility(View.VISIBLE);
                emailloginButton.setEnabled(true);
            } else {
                emailloginButton.setEnabled(false);
            }
        } else {
            emailloginButton.setEnabled(false);
        }
        // 账号
        inputEmailAccount.addTextChangedListener(new EmailTextWatcher(inputEmailAccount));
        // Both clear buttons, sign-in, forgot-password and the other login entries share
        // clickListener, which branches on the view id.
        clearEmailAccount.setOnClickListener(clickListener);
        // 密码
        inputEmailPassword.addTextChangedListener(new EmailTextWatcher(inputEmailPassword));
        clearEmailPassword.setOnClickListener(clickListener);
        // 操作
        emailloginButton.setOnClickListener(clickListener);
        findbdackButton.setOnClickListener(clickListener);
        // 其他账号登录入口
        LinearLayout baiheLoginButton = (LinearLayout) contentView.findViewById(R.id.login_baihe);
        baiheLoginButton.setOnClickListener(clickListener);
        LinearLayout youleLoginButton = (LinearLayout) contentView.findViewById(R.id.login_youle);
        youleLoginButton.setOnClickListener(clickListener);
        // 邮箱后缀联想列表
        lv = (ListView) contentView.findViewById(R.id.list_view);
        suggestionsAdapter = new EmailSuffixAdapter(this, R.layout.item_auto_complete_text);
        lv.setAdapter(suggestionsAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                inputEmailAccount.setText(matchedEmails.get(position));
                // Moves the cursor to the end of the chosen address.
                inputEmailAccount.setSelection(inputEmailAccount.length());
                // setText above runs the watcher, which finds the chosen address matching itself
                // and shows the list again, so hiding must come after setText.
                lv.setVisibility(View.GONE);
            }
        });

        //订阅用以处理同意协议和协议文本的点击
        TextView regAgreement = (TextView) contentView.findViewById(R.id.regist_agreement);
        // Sets up the agreement text on regAgreement with this activity.
        agreementTextHelper = new AgreementTextHelper();
        agreementTextHelper.setupAgreement(regAgreement, this);

        checkbox = (CheckBox) contentView.findViewById(R.id.login_checkbox);
        // The checkbox listener only reports analytics; the agreement check itself is read at
        // click time in clickListener.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "APP邮箱登录页勾选协议|16.137.656");
                } else {
                    SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "APP邮箱登录页取消勾选协议|16.137.657");
                }
            }
        });

        //最后才加入显示
        contentLayout.addView(contentView);
        // Both helpers are created only here, after the view is added; onDestroy calls release on
        // loginFlowHelper, so it depends on initContentView having run.
        loginFlowHelper = new VerifyHelper(getActivity());
        login = new JyLogin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the VerifyHelper created in initContentView.
        loginFlowHelper.release();
    }

    @Override
    public void onSuccess(String response) {
        // 解析服务端返回结果，验证验证
        try {
            // The response must be JSON with a data object; JsonUtil reads is_verify from it.
            JSONObject result = new JSONObject(response);
            int isVerify = JsonUtil.getInt("is_verify", JsonUtil.getJsonObject(result, "data"));
            // With is_verify 1, loading is hidden while the verify UI is up, then shown again in
            // onVerified before logging in with captchaID, mobile and nationalCode; any other
            // value logs in at once, and loading stays up until a callback dismisses it.
            if (isVerify == 1) {
                // 需要额外验证
                dismissLoading();

                loginFlowHelper.startVerify(response, new VerifyCallback() {
                    @Override
                    public void onVerified(final String captchaID, final String nationalCode, final String mobile) {
                        showLoading();
                        login.login(LoginEmailActivity.this, "email", inputEmailAccount.getEditableText().toString(), inputEmailPassword.getEditableText().toString(), "", captchaID, mobile, nationalCode);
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

            } else {
                login.login(this, "email", inputEmailAccount.getEditableText().toString(), inputEmailPassword.getEditableText().toString(), "");
            }
        } catch (JSONException e) {
            // A parse failure dismisses loading so the spinner does not stay up with no request
            // running.
            e.printStackTrace();
            dismissLoading();
        }
    }

    @Override
    public void onNetworkError() {
        // Only clears the loading state; no message is shown here.
        dismissLoading();
    }

    @Override
    public void onAttach() {
        dismissLoading();
        // Flag 3 and the saved account and password are what the prefill branch in initContentView
        // checks on the next visit.
        LoginCache.setLoginFlag(3);
        UserPrefs.saveLastAccount(inputEmailAccount.getEditableText().toString());
        UserPrefs.saveLastPassword(inputEmailPassword.getEditableText().toString());
    }

    @Override
    public void onGuide(String transitionPage) {
        // transitionPage is not used; only the loading state is cleared.
        dismissLoading();
    }

    @Override
    public void showMessage(String message) {
        // Shows the message through showTip.
        showTip(message);
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.banner_title_left_arrow) {
                finish();
            } else if (view.getId() == R.id.login_email_signin) {
                // Without the agreement tick, the keyboard is hidden, the event is reported, and a
                // custom toast is shown near the top; the method returns before loading starts, so
                // no login request is made.
                if (!checkbox.isChecked()) {
                    hideKeyboard();
                    SpmReporter.reportCustomEvent(LoginEmailActivity.this, "16.137.658", "APP邮箱登录页请勾选协议弹窗", "");
                    LayoutInflater inflater = LayoutInflater.from(LoginEmailActivity.this);
                    View layout = inflater.inflate(R.layout.login_toast_layout, null);
                    Toast toast = new Toast(LoginEmailActivity.this);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    // The offset is given as 190 dp and converted to pixels, so it lands at the
                    // same place on screens of any density.
                    toast.setGravity(Gravity.TOP, 0, DensityUtil.dp2px(LoginEmailActivity.this, 190.0F));
                    toast.setView(layout);
                    toast.show();
                    return;
                }

                SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "登录.邮箱登录页.登录|3.137.744");

                //显示进度条
                showLoading();
                // When testEnabled is set, the captcha step is skipped and login is called
                // straight away; otherwise GeetestHelper is started with this activity, and
                // loading stays shown in both cases.
                if (FrameworkConfig.testEnabled) {
                    login.login(LoginEmailActivity.this,
                            "email",
                            inputEmailAccount.getEditableText().toString(),
                            inputEmailPassword.getEditableText().toString(),
                            "");
                } else {
                    GeetestHelper geetestHelper = new GeetestHelper(LoginEmailActivity.this);
                    geetestHelper.startWithActivity(LoginEmailActivity.this);
                }
            } else if (view.getId() == R.id.login_findback) {
                SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "登录.邮箱登录页.忘记密码|3.137.16");
                ActivityJumper2.target(FindByEmailActivity.class).go(getActivity());
            } else if (view.getId() == R.id.login_baihe) {
                SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "登录.邮箱登录页.百合登录|3.137.1083");
                ActivityJumper2.target(LoginBaiheActivity.class).go(LoginEmailActivity.this);
            } else if (view.getId() == R.id.login_youle) {
                SpmReporter.reportClickFromPipe(LoginEmailActivity.this, "邮箱登录页-点击有叻|6.27");

                // The page opened below gets a URL built from the client id, channel id and app
                // version name, joined as query parameters with a fixed isJailbreak value of 0.
                String clientId = AppConfig.getClientId();
                String channelId = AppConfig.getChannelId();
                String versionId = AppVersionUtil.getVersionName(LoginEmailActivity.this);

                int type = 289000;
                ActivityJumper2.page(type).putString("url", "https://w.app-login.example/w/joinlogin/youl/auth1.jsp?client_id=" + clientId + "&channel_id=" + channelId + "&version_id=" + versionId + "&isJailbreak=0").go(LoginEmailActivity.this);

            } else if (view.getId() == R.id.login_email_account_clear) {
                // Clearing a field runs the watcher, which hides that clear button and disables
                // sign-in.
                inputEmailAccount.setText("");
            } else if (view.getId() == R.id.login_email_password_clear) {
                inputEmailPassword.setText("");
            }
        }
    };

    /**
     * Uses the decor view's window token, so the keyboard hides whichever field has focus; any
     * exception is printed and ignored.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            //强制隐藏Android输入法窗口
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Written by the account watcher and read by position in the suggestion click handler; it is
     * cleared on each account change.
     */
    private ArrayList<String> matchedEmails = new ArrayList<>();

    /**
     * Attached to both inputs; v tells which field changed, and the button and clear-icon state is
     * rebuilt from both fields on every change.
     */
    private class EmailTextWatcher implements TextWatcher {

        private View v;

        public EmailTextWatcher(View v) {
            this.v = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil2.isEmpty(inputEmailAccount.getEditableText().toString())) {
                clearEmailAccount.setVisibility(View.GONE);
            } else {
                clearEmailAccount.setVisibility(View.VISIBLE);
            }

            if (StringUtil2.isEmpty(inputEmailPassword.getEditableText().toString())) {
                clearEmailPassword.setVisibility(View.GONE);
            } else {
                clearEmailPassword.setVisibility(View.VISIBLE);
            }

            // Example: account "a" with password "12345" leaves sign-in disabled, while "123456"
            // enables it because the length reaches 6.
            if (!StringUtil2.isEmpty(inputEmailAccount.getEditableText().toString())
                    && !StringUtil2.isEmpty(inputEmailPassword.getEditableText().toString())
                    && inputEmailPassword.getEditableText().toString().length() >= 6) {
                emailloginButton.setEnabled(true);
            } else {
                emailloginButton.setEnabled(false);
            }

            // Suggestions are only computed for the account field; password edits stop after the
            // state update above.
            if (v.getId() == R.id.login_email_account) {

                // 根据输入内容匹配邮箱后缀
                String complete = s.toString();
                matchedEmails.clear();

                // indexOf takes the first '@'. Each candidate is the text before it plus one entry
                // of EMAIL_SUFFIXES, kept only if it contains the whole typed text, so typing past
                // '@' narrows the list.
                int p = complete.indexOf("@");
                if (p != -1) {
                    lv.setVisibility(View.VISIBLE);
                    if (complete != null && !complete.equals("") && complete.length() > 0) {
                        String frontPart = complete.substring(0, p);

                        for (int i = 0; i < EmailSuffixAdapter.EMAIL_SUFFIXES.length; i++) {
                            String domain = frontPart + EmailSuffixAdapter.EMAIL_SUFFIXES[i];
                            if (domain.contains(complete)) {
                                matchedEmails.add(domain);
                            }
                        }
                    }
                    // With no match the list is hidden and the adapter keeps its previous
                    // contents.
                    if (matchedEmails != null && matchedEmails.size() != 0) {
                        suggestionsAdapter.setSuggestions(matchedEmails);
                        suggestionsAdapter.notifyDataSetChanged();

                    } else {
                        lv.setVisibility(View.GONE);
                    }
                } else {
                    lv.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRegisterResult(String verifyToken, int registerType, String safeVerifyMsg) {
        // For registerType 2, an account already in AccountStore finishes the login directly;
        // every other case opens AccountVerifyActivity with request code 17.
        if (registerType == 2) {
            if (AccountStore.getInstance(getActivity()).hasAccount(inputEmailAccount.getEditableText().toString())) {
                login.finishLogin(getActivity());
                return;
            }
        }
        ActivityJumper2.target(AccountVerifyActivity.class).putString("token", verifyToken)
                .putString("safe_verify_msg", safeVerifyMsg)
                .goForResult(this, 17);

    }

    @Override
    public void onRegisterFailed(String token, int registerType) {
        // Opens BindPhoneActivity with the token and request code 1; the result is handled in
        // onActivityResult.
        ActivityJumper2.target(BindPhoneActivity.class).putString("token", token).goForResult(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loading is dismissed for every result, and shown again only when login is resumed.
        dismissLoading();
        // Request 1 with result 2 is the bind screen and needs isBind; request 17 with result 18
        // is the verify screen and needs isVerify. Only these pairs call finishLogin.
        if (requestCode == 1 && resultCode == 2) {
            if (data.getBooleanExtra("isBind", false)) {
                Logger.debug("Coder", "绑定成功，自动登录");
                showLoading();
                login.finishLogin(this);
            }
        }
        if (requestCode == 17 && resultCode == 18) {
            if (data.getBooleanExtra("isVerify", false)) {
                Logger.debug("Coder", "账户验证通过，自动登录");
                showLoading();
                login.finishLogin(this);
            }
        }
    }

    /**
     * Incoming data is ignored on this screen.
     */
    @Override
    public void handleData(JSONObject data) {

    }
}
