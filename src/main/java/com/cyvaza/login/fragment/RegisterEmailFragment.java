/*
 * Runs an email sign-up form with email, password and nickname inputs, an email suggestion list, a
 * nickname changer and a submit button. When the host activity is created it binds listeners and
 * asks NicknamePresenter for nickname candidates, which arrive in onNameCandidatesLoaded and fill
 * the nickname input. InputTextWatcher keeps the email, password and nickname fields in step with
 * the inputs, toggles clear icons, builds and filters email suggestions, and enables submit only
 * while all three hold text. Submit runs checkAndSubmit, whose checks either show a toast and
 * restore the button or call RegisterPresenter. Its callbacks then open RegisterInfoActivity with
 * the entered values or reset the button.
 */
package com.cyvaza.login.fragment;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.WebJumpBuilder;

import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.framework.adapter.EmailSuggestionAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.login.R;
import com.cyvaza.login.activity.RegisterInfoActivity;
import com.cyvaza.login.callback.NicknameSuggestCallback;
import com.cyvaza.login.callback.VerificationCallback;
import com.cyvaza.login.presenter.NicknamePresenter;
import com.cyvaza.login.presenter.RegisterPresenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 描述：邮箱注册页面
 *
 * 1. 邮箱、密码、昵称三个编辑框，提交时校验输入内容并请求注册接口
 * 2. 首次获取推荐的昵称后，弹出软键盘
 * 3. 在邮箱编辑框中输入@字符时，出现一个email提示列表
 * 4. 判断所有编辑框有值时，注册按钮启用，注册成功后跳转下一个页面
 *
 *
 */

public class RegisterEmailFragment extends JY_Fragment implements VerificationCallback, NicknameSuggestCallback {

    private EditText emailEditText;
    private EditText pwdEditText;
    private EditText nicknameEditText;
    private ImageView emailClearImage;
    private ImageView pwdClearImage;
    private ImageView nameClearImage;
    private ImageView loadingImage;
    private RelativeLayout submitLayout;
    private TextView changeNameText;
    private TextView submitText;
    private TextView serviceTermText;

    /**
     * The list shows filteredSuggestions, and its click handler indexes that same list by
     * position, so the adapter data must be filteredSuggestions.
     */
    private ListView suggestionListView;//推荐选择的ListView
    private EmailSuggestionAdapter suggestionAdapter;//邮件地址的ListView的适配器
    /**
     * emailSuggestions is rebuilt from the typed text while it has no "@"; filteredSuggestions is
     * the subset shown once an "@" is typed.
     */
    private ArrayList<String> filteredSuggestions;  //邮件地址匹配推荐列表
    private ArrayList<String> emailSuggestions;     //邮件地址推荐列表

    /**
     * Mirrors of the three inputs, refreshed by the watcher and the focus listener; checkAndSubmit
     * and onRegisterSucceeded read these rather than the inputs.
     */
    private String email;
    private String password;
    private String nickname;

    /**
     * Index of the next candidate to show: with 3 candidates, loading shows [0] and sets 1, two
     * change taps show [1] and [2], and the next tap finds 3 out of range and requests a new list.
     */
    private int nameIndex = 0;
    private String[] nameCandidates;


    /**
     * Only the first candidate load toggles the soft keyboard; later reloads from the change
     * button leave it alone.
     */
    private boolean firstNameRequest = true;

    private AnimationDrawable loadingAnimation;

    /**
     * The lists exist from construction, so the watcher can clear and fill them on the first
     * keystroke.
     */
    public RegisterEmailFragment() {
        this.filteredSuggestions = new ArrayList<>();
        this.emailSuggestions = new ArrayList<>();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_register_fragment_register_email;
    }

    @Override
    protected void initViews() {
        this.emailEditText = (EditText) findView(R.id.et_email);
        this.pwdEditText = (EditText) findView(R.id.et_pwd);
        this.nicknameEditText = (EditText) findView(R.id.et_nickname);
        this.emailClearImage = (ImageView) findView(R.id.iv_email_clear);
        this.pwdClearImage = (ImageView) findView(R.id.iv_pwd_clear);
        this.nameClearImage = (ImageView) findView(R.id.iv_name_clear);

        //邮件推荐列表
        this.suggestionListView = (ListView) findView(R.id.list_view);
        this.suggestionAdapter = new EmailSuggestionAdapter(getActivity(), R.layout.jy_framework_item_auto_complete_text);
        this.suggestionListView.setAdapter(suggestionAdapter);
        this.suggestionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text fires the watcher, which refilters and can show the list again
                // because the chosen address contains itself; hiding the list afterwards undoes
                // that.
                emailEditText.setText(filteredSuggestions.get(position));//点击事件，将内容输入到邮件输入框中
                emailEditText.setSelection(emailEditText.length());
                suggestionListView.setVisibility(View.GONE);
            }
        });


        this.changeNameText = (TextView) findView(R.id.tv_change_name);
        this.submitText = (TextView) findView(R.id.tv_submit);
        this.submitLayout = (RelativeLayout) findView(R.id.submit_layout);
        //loading logo
        this.loadingImage = (ImageView) findView(R.id.iv_loading);
        // The loading image's drawable is an AnimationDrawable; the start is posted to run on a
        // later UI pass, and a running animation is stopped first so it restarts from its first
        // frame.
        this.loadingAnimation = (AnimationDrawable) this.loadingImage.getDrawable();
        this.loadingImage.post(new Runnable() {
            @Override
            public void run() {
                if (loadingAnimation.isRunning())
                    loadingAnimation.stop();
                loadingAnimation.start();
            }
        });

        this.submitText = (TextView) findView(R.id.tv_submit);
        this.serviceTermText = (TextView) findView(R.id.tv_service_term);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are bound and the nickname request is sent here, both relying on the views
        // found in initViews.
        this.bindListeners();
        this.requestNameCandidates();
    }

    private void bindListeners() {
        //绑定编辑框的监听
        this.emailEditText.addTextChangedListener(new InputTextWatcher(this.emailEditText));
        this.emailEditText.setOnFocusChangeListener(this.focusListener);
        this.pwdEditText.addTextChangedListener(new InputTextWatcher(this.pwdEditText));
        this.pwdEditText.setOnFocusChangeListener(this.focusListener);
        this.nicknameEditText.addTextChangedListener(new InputTextWatcher(this.nicknameEditText));
        this.nicknameEditText.setOnFocusChangeListener(this.focusListener);
        //绑定按钮的监听
        this.emailClearImage.setOnClickListener(this.clickListener);
        this.pwdClearImage.setOnClickListener(this.clickListener);
        this.nameClearImage.setOnClickListener(this.clickListener);
        this.submitLayout.setOnClickListener(this.clickListener);
        // Two flags guard submit: enabled follows whether all three inputs hold text, while
        // clickable is cleared during a registration request and set again by the result
        // callbacks.
        this.submitLayout.setClickable(true);
        this.submitLayout.setEnabled(false);
        this.serviceTermText.setOnClickListener(this.clickListener);

        //昵称输入框的键盘监听
        this.nicknameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handledHere = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (submitLayout.isClickable())
                        submitLayout.performClick();
                    handledHere = true;
                }
                return handledHere;
            }
        });

        this.changeNameText.setOnClickListener(this.clickListener);
    }

    //请求推荐的昵称列表
    private void requestNameCandidates() {
        new NicknamePresenter(this).requestNicknames(this);
    }

    @Override
    public void onNameCandidatesLoaded(String[] nameCandidates) {
        this.nameIndex = 0;
        this.nameCandidates = nameCandidates;
        // Reads element 0 directly, so the candidate array must hold at least one name; the index
        // then points at the next one.
        this.nicknameEditText.setText(this.nameCandidates[this.nameIndex]);
        this.nameIndex++;
        if (this.firstNameRequest) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Requests the keyboard once, after the first nickname is filled in.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            this.firstNameRequest = false;
        }
    }

    @Override
    public void onRegisterMessage(String msg) {
        ToastUtil2.showToast(msg, false);
    }

    //请求邮件注册
    private void doRegister() {
        // Clearing clickable keeps the Done key from sending a second request while this one runs;
        // only the email is sent to the presenter.
        this.submitLayout.setClickable(false);
        new RegisterPresenter(this).register(this, this.email);
    }

    private void checkAndSubmit() {
        // The loading state is shown first, and every failing check below puts the label and icon
        // back.
        this.loadingImage.setVisibility(View.VISIBLE);
        this.submitText.setText(R.string.jy_framework_text_on_submit);
        //输入框限制判断
        if (StringUtils.isEmpty(this.email)) {
            ToastUtil2.showToast(R.string.jy_register_blank_email, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else if (StringUtils.isEmpty(this.password)) {
            ToastUtil2.showToast(R.string.jy_register_blank_password, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else if (StringUtils.isEmpty(this.nickname)) {
            ToastUtil2.showToast(R.string.jy_register_blank_nickname, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else if (!this.email.matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,}")) {
            ToastUtil2.showToast(R.string.jy_framework_register_text_correct_email, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else if (this.email.length() > 30 || this.email.length() < 7) {
            ToastUtil2.showToast(R.string.jy_register_email_length_limit, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else if (!this.password.matches("[a-zA-Z0-9]{6,20}")) {
            ToastUtil2.showToast(R.string.jy_framework_register_password_rule, false);
            this.loadingImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_framework_text_submit);
        } else {
            try {
                // The limit counts GB2312 bytes, where a Chinese character takes two and an ASCII
                // letter one: 10 Chinese characters (20 bytes) pass, 11 (22 bytes) fail. If the
                // charset is unavailable, the catch falls through to doRegister.
                int nameLength = this.nickname.getBytes("GB2312").length;
                if (nameLength > 20) {
                    ToastUtil2.showToast(R.string.jy_register_text_nickname_invalid, false);
                    this.loadingImage.setVisibility(View.GONE);
                    this.submitText.setText(R.string.jy_framework_text_submit);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
            }
            this.doRegister();
        }
    }


    //点击监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_email_clear) {//清除邮件输入框
                emailEditText.requestFocus();
                emailEditText.setText("");
                emailClearImage.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_clear) {//清除密码输入框
                pwdEditText.requestFocus();
                pwdEditText.setText("");
                pwdClearImage.setVisibility(View.GONE);
            } else if (id == R.id.iv_name_clear) {//清除昵称输入框
                nicknameEditText.requestFocus();
                nicknameEditText.setText("");
                nameClearImage.setVisibility(View.GONE);
            } else if (id == R.id.submit_layout) {//提交，判断非空、邮箱格式、昵称长度限制、密码格式限制等
                // The tap is tracked before the enabled check, so a Done-key click while submit is
                // disabled is still counted.
                ToastUtil.track(RegisterEmailFragment.this, R.string.jy_stat_register_email_submit);
                if (submitLayout.isEnabled())
                    checkAndSubmit();
            } else if (id == R.id.tv_service_term) {//打开服务条款
                // Opens the service terms page through the web browser route, passing the page
                // address as the "url" extra.
                WebJumpBuilder.create("JY_WebBrowser")
                        .put("url", "http://m.dating.example/pages/2018/register_rule.html")
                        .go(RegisterEmailFragment.this);
            } else if (id == R.id.tv_change_name) {//换一个昵称，不需要重新请求接口，遍历返回回来的推荐昵称
                // Steps through the loaded candidates without a new request; with no list or an
                // index past the end, it fetches a fresh list, and that load resets the index to
                // 0.
                if (nameCandidates != null && nameIndex >= 0 && nameIndex < nameCandidates.length) {
                    nicknameEditText.setText(nameCandidates[nameIndex]);
                    nicknameEditText.setSelection(String.valueOf(nicknameEditText.getText()).length());
                    nameIndex++;
                } else {
                    requestNameCandidates();//重新请求推荐列表
                }
            }
        }
    };

    /**
     * One watcher per input; targetView tells afterTextChanged which field's icon and extra work
     * apply.
     */
    private class InputTextWatcher implements TextWatcher {


        private View targetView;

        private InputTextWatcher(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void afterTextChanged(Editable s) {
            // All three inputs are read on every change because the submit state depends on all of
            // them.
            email = emailEditText.getText().toString();
            password = pwdEditText.getText().toString();
            nickname = nicknameEditText.getText().toString();

            int id = this.targetView.getId();
            if (id == R.id.et_email) {//邮箱输入框
                if (!StringUtils.isEmpty(email)) {
                    emailClearImage.setVisibility(View.VISIBLE);
                } else {
                    emailClearImage.setVisibility(View.GONE);
                }

                // Without "@", the typed text plus each entry of EMAIL_SUFFIXES becomes
                // emailSuggestions; once "@" appears, only entries containing the whole typed text
                // stay. Because the rebuild stops at "@", typing "tom" then "tom@" filters
                // suggestions built from "tom".
                String string = s.toString();//邮箱的@关键词提示
                filteredSuggestions.clear();
                if (string.indexOf("@") != -1) {//有@
                    suggestionListView.setVisibility(View.VISIBLE);

                    for (int i = 0; i < emailSuggestions.size(); ++i) {//将emailSuggestions中含有输入的字符的展现出来
                        if (emailSuggestions.get(i).contains(string)) {
                            filteredSuggestions.add(emailSuggestions.get(i));
                        }
                    }
                    if (null != filteredSuggestions && filteredSuggestions.size() != 0) {
                        suggestionAdapter.setData(filteredSuggestions);
                        suggestionAdapter.notifyDataSetChanged();
                    } else {
                        // No matching suggestion hides the list rather than showing an empty one.
                        suggestionListView.setVisibility(View.GONE);
                    }
                } else {//没有@时隐藏列表，并用输入内容生成推荐邮箱
                    suggestionListView.setVisibility(View.GONE);
                    int len = string.length();
                    // Clearing the field keeps the previous suggestions, since the rebuild needs
                    // at least one character.
                    if (len > 0) {
                        emailSuggestions.clear();
                        for (int i = 0; i < EmailSuggestionAdapter.EMAIL_SUFFIXES.length; ++i) {
                            emailSuggestions.add(string + EmailSuggestionAdapter.EMAIL_SUFFIXES[i]);
                        }
                    }
                }
            } else if (id == R.id.et_pwd) {//密码密码框
                if (!StringUtils.isEmpty(password)) {
                    pwdClearImage.setVisibility(View.VISIBLE);
                } else {
                    pwdClearImage.setVisibility(View.GONE);
                }
            } else if (id == R.id.et_nickname) {//昵称输入框
                if (!StringUtils.isEmpty(nickname)) {
                    nameClearImage.setVisibility(View.VISIBLE);
                } else {
                    nameClearImage.setVisibility(View.GONE);
                }
            }

            if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(password) && !StringUtils.isEmpty(nickname)) {
                submitLayout.setEnabled(true);
            } else {
                submitLayout.setEnabled(false);
            }
        }

    }

    /**
     * Acts only when an input gains focus; the trimmed text decides its clear icon, so
     * whitespace-only text hides it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            int id = v.getId();
            if (id == R.id.et_email) {//邮箱输入框
                if (hasFocus) {
                    email = emailEditText.getText().toString();
                    if (!"".equals(email.trim())) {
                        emailClearImage.setVisibility(View.VISIBLE);
                    } else {
                        emailClearImage.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_pwd) {//密码密码框
                if (hasFocus) {
                    password = pwdEditText.getText().toString();
                    if (!"".equals(password.trim())) {
                        pwdClearImage.setVisibility(View.VISIBLE);
                    } else {
                        pwdClearImage.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_nickname) {//昵称输入框
                if (hasFocus) {
                    nickname = nicknameEditText.getText().toString();
                    if (!"".equals(nickname.trim())) {
                        nameClearImage.setVisibility(View.VISIBLE);
                    } else {
                        nameClearImage.setVisibility(View.GONE);
                    }
                }
            }

        }
    };


    @Override
    public void onRegisterSucceeded(String message) {
        // Restores the button, then opens RegisterInfoActivity with isPhone false and the entered
        // email, password and nickname; this fragment is not closed here.
        this.submitLayout.setClickable(true);
        this.loadingImage.setVisibility(View.GONE);
        this.submitText.setText(R.string.jy_framework_text_submit);
        //注册请求成功后跳转下一个页面
        ActivityJump.create(RegisterInfoActivity.class).put("isPhone", false).put("email", this.email).put("password", this.password).put("nickname", this.nickname).go(this);

    }

    @Override
    public void onRegisterError(String message) {
        // Clears email and password but keeps the nickname; clearing fires the watchers, and
        // submit is disabled again before focus returns to the email input.
        ToastUtil2.showToast(R.string.jy_register_text_register_error__29, false);
        this.loadingImage.setVisibility(View.GONE);
        this.submitText.setText(R.string.jy_framework_text_submit);
        this.submitLayout.setClickable(true);
        this.emailEditText.setText("");
        this.pwdEditText.setText("");
        this.pwdClearImage.setVisibility(View.GONE);
        this.emailEditText.requestFocus();
        this.submitLayout.setEnabled(false);
    }

    @Override
    public void onRegisterFailed(String msg) {
        // Shows the server message and restores the button while leaving all inputs as typed.
        ToastUtil2.showToast(msg, false);
        this.submitText.setText(R.string.jy_framework_text_submit);
        this.loadingImage.setVisibility(View.GONE);
        this.submitLayout.setClickable(true);
    }

    @Override
    public void needShowProgress() {
        // Progress hooks show and dismiss a shared progress dialog for this fragment's context.
        ProgressHelper.show(this.getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }


}
