/*
 * Runs an email sign-up screen with email, password and nickname inputs, per-field clear icons,
 * email address suggestions, a random-nickname filler and a submit button. Every text change
 * copies all three inputs into the email, password and nickname fields, and enables submit only
 * when none is empty. A submit tap validates those fields and hands the email to
 * EmailRegisterPresenter. Its callbacks restore the button and then either open
 * RegisterInfoActivity with all three values or clear the inputs. Nicknames come from
 * RandomNicknamePresenter when the activity is created, and the change-name link steps through the
 * returned array.
 */
package com.cyvaza.register.fragment;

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

import syvelio.mage.navigation.intent.ActivityLauncher;
import syvelio.mage.util.StringUtil;

import com.cyvaza.common.ProgressHelper;
import com.cyvaza.common.StatHelper;
import com.cyvaza.common.ToastHelper;
import com.cyvaza.framework.adapter.AutoCompleteAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.register.R;
import com.cyvaza.register.activity.RegisterInfoActivity;
import com.cyvaza.register.activity.RegisterServiceTermActivity;
import com.cyvaza.register.behavior.EmailRegisterBehavior;
import com.cyvaza.register.behavior.RandomNicknameBehavior;
import com.cyvaza.register.presenter.EmailRegisterPresenter;
import com.cyvaza.register.presenter.RandomNicknamePresenter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Implements both behavior interfaces so the two presenters can call back into this fragment with
 * results, messages and progress requests.
 */
public class RegisterEmailFragment extends JY_Fragment implements EmailRegisterBehavior, RandomNicknameBehavior {
    private EditText emailEdit;
    private EditText pwdEdit;
    private EditText nicknameEdit;
    private ImageView emailClear;
    private ImageView pwdClear;
    private ImageView nameClear;
    private ListView suggestionList;
    private TextView changeNameView;
    private TextView submitView;
    private RelativeLayout submitLayout;
    private TextView serviceTermView;
    /**
     * The drawable of this view is cast to AnimationDrawable in initViews, so the layout must give
     * it an animation-list drawable or the cast throws.
     */
    private ImageView loadingView;

    /**
     * 进行邮箱自动完成的适配器
     */
    private AutoCompleteAdapter adapter;
    /**
     * 候选邮箱地址集合
     */
    private ArrayList<String> emailCompletions = new ArrayList<String>();
    /**
     * 经过筛选后的候选邮箱列表
     */
    private ArrayList<String> filteredCompletions = new ArrayList<String>();
    /**
     * 获取的随机昵称
     */
    private String[] nicknames;
    /**
     * 点击换名字时的索引
     */
    private int nicknameIndex = 0;
    /**
     * 是否需要弹出软键盘
     */
    private boolean needShowKeyboard = true;

    /**
     * 注册按钮转圈圈
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Snapshots of the three inputs, refreshed on every text change and whenever a field gains
     * focus; validation, submission and the success launch read these rather than the views.
     */
    private String email;
    private String password;
    private String nickname;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_register_fragment_register_email;
    }

    @Override
    protected void initViews() {
        emailEdit = (EditText) findView(R.id.et_email);
        pwdEdit = (EditText) findView(R.id.et_pwd);
        nicknameEdit = (EditText) findView(R.id.et_nickname);
        emailClear = (ImageView) findView(R.id.iv_email_clear);
        pwdClear = (ImageView) findView(R.id.iv_pwd_clear);
        nameClear = (ImageView) findView(R.id.iv_name_clear);
        suggestionList = (ListView) findView(R.id.list_view);
        // Rows come from filteredCompletions through setData, so a clicked position indexes that
        // same list.
        adapter = new AutoCompleteAdapter(getActivity(), R.layout.jy_framework_item_auto_complete_text);
        suggestionList.setAdapter(adapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting the text re-runs the email watcher, which refilters and shows the list
                // again with this single match; the list is hidden only after that.
                emailEdit.setText(filteredCompletions.get(position));
                emailEdit.setSelection(emailEdit.length());
                suggestionList.setVisibility(View.GONE);
            }
        });
        changeNameView = (TextView) findView(R.id.tv_change_name);
        submitView = (TextView) findView(R.id.tv_submit);
        submitLayout = (RelativeLayout) findView(R.id.submit_layout);
        loadingView = (ImageView) findView(R.id.iv_loading);
        // The cast here throws ClassCastException if the drawable is not an AnimationDrawable.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        // Posted so the animation starts after the view is attached. Stopping first makes start
        // restart from the first frame; afterwards only the view's visibility decides whether the
        // spinner is seen.
        loadingView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                loadingAnimation.start();
            }
        });
        submitView = (TextView) findView(R.id.tv_submit);
        serviceTermView = (TextView) findView(R.id.tv_service_term);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only here, after initViews has found every view they use.
        bindListeners();
        requestNicknames();
    }

    /**
     * 绑定各种必要的事件监听
     */
    private void bindListeners() {
        // One watcher class serves all three inputs; the view passed in picks which clear icon it
        // updates.
        emailEdit.addTextChangedListener(new EmailTextWatcher(emailEdit));
        emailEdit.setOnFocusChangeListener(focusListener);
        pwdEdit.addTextChangedListener(new EmailTextWatcher(pwdEdit));
        pwdEdit.setOnFocusChangeListener(focusListener);
        nicknameEdit.addTextChangedListener(new EmailTextWatcher(nicknameEdit));
        nicknameEdit.setOnFocusChangeListener(focusListener);
        emailClear.setOnClickListener(clickListener);
        pwdClear.setOnClickListener(clickListener);
        nameClear.setOnClickListener(clickListener);
        submitLayout.setOnClickListener(clickListener);
        // Clickable and enabled carry different meanings. Clickable goes false while a
        // registration request runs. Enabled is true only when all three fields are filled.
        submitLayout.setClickable(true);
        submitLayout.setEnabled(false);
        serviceTermView.setOnClickListener(clickListener);
        nicknameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏键盘,并执行提交操作
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Skipped while a request is in flight. performClick still reaches the
                    // listener on a disabled layout, which is why onClick checks isEnabled again.
                    if (submitLayout.isClickable())
                        submitLayout.performClick();
                    return true;
                }
                return false;
            }
        });
        changeNameView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_email_clear) {
                emailEdit.requestFocus();
                // Clearing the text re-runs the watcher, which also disables submit. The icon is
                // hidden here as well.
                emailEdit.setText("");
                emailClear.setVisibility(View.GONE);
            } else if (id == R.id.iv_pwd_clear) {
                pwdEdit.requestFocus();
                pwdEdit.setText("");
                pwdClear.setVisibility(View.GONE);
            } else if (id == R.id.iv_name_clear) {
                nicknameEdit.requestFocus();
                nicknameEdit.setText("");
                nameClear.setVisibility(View.GONE);
            } else if (id == R.id.submit_layout) {
                // Logged before the enabled check, so a Done-key submit with an empty field is
                // still counted.
                StatHelper.onEvent(RegisterEmailFragment.this, R.string.jy_stat_register_email_submit);
                if (submitLayout.isEnabled()) {
                    validateAndSubmit();
                }
            } else if (id == R.id.tv_service_term) {
                ActivityLauncher.create(RegisterServiceTermActivity.class).launch(RegisterEmailFragment.this);
            } else if (id == R.id.tv_change_name) { //点击换名字进行换名
                // Worked case with three names: showNicknames displays [0] and sets the index to
                // 1; taps show [1] and [2]. At index 3 a new batch is requested, and its arrival
                // resets the index and shows its [0].
                if (nicknames != null && nicknameIndex >= 0 && nicknameIndex < nicknames.length) {
                    nicknameEdit.setText(nicknames[nicknameIndex]);
                    nicknameEdit.setSelection(String.valueOf(nicknameEdit.getText()).length());
                    nicknameIndex++;
                } else {
                    requestNicknames();
                }
            }
        }
    };

    /**
     * 邮箱，密码，昵称文本变化监听器
     */
    private class EmailTextWatcher implements TextWatcher {
        /**
         * The input this watcher listens to; its id selects the branch in afterTextChanged.
         */
        private View view;

        private EmailTextWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void afterTextChanged(Editable s) {
            // All three values are re-read on any field's change, so the enable check below always
            // sees current text.
            email = emailEdit.getText().toString();
            password = pwdEdit.getText().toString();
            nickname = nicknameEdit.getText().toString();

            int id = view.getId();
            if (id == R.id.et_email) {
                if (!StringUtil.isEmpty(email)) {
                    emailClear.setVisibility(View.VISIBLE);
                } else {
                    emailClear.setVisibility(View.GONE);
                }

                //邮箱智能联想
                String str = s.toString();
                filteredCompletions.clear();
                // When the text contains "@", the existing candidates are filtered instead of
                // rebuilt. They were built from the text as it was before the "@" appeared. Only
                // candidates containing the whole typed text are kept, so typing on after a full
                // match narrows the list to nothing and hides it.
                if (str.indexOf("@") != -1) {
                    suggestionList.setVisibility(View.VISIBLE);
                    for (int i = 0; i < emailCompletions.size(); i++) {
                        if (emailCompletions.get(i).contains(str)) {
                            filteredCompletions.add(emailCompletions.get(i));
                        }
                    }
                    if (filteredCompletions == null || filteredCompletions.size() == 0) {
                        suggestionList.setVisibility(View.GONE);
                    } else {
                        adapter.setData(filteredCompletions);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    suggestionList.setVisibility(View.GONE);

                    // With no "@", each change rebuilds the candidates as the current text plus
                    // every entry of EMAIL_SUFFIXES. Empty text keeps the previous candidates.
                    if (str.length() > 0) {//有字符输入了，才给出默认的后续
                        emailCompletions.clear();
                        for (int i = 0; i < AutoCompleteAdapter.EMAIL_SUFFIXES.length; i++) {


                            emailCompletions.add(str + AutoCompleteAdapter.EMAIL_SUFFIXES[i]);


                        }
                    }
                }
            } else if (id == R.id.et_pwd) {
                if (!StringUtil.isEmpty(password)) {
                    pwdClear.setVisibility(View.VISIBLE);
                } else {
                    pwdClear.setVisibility(View.GONE);
                }
            } else if (id == R.id.et_nickname) {
                if (!StringUtil.isEmpty(nickname)) {
                    nameClear.setVisibility(View.VISIBLE);
                } else {
                    nameClear.setVisibility(View.GONE);
                }
            }
            // Submit is enabled only when all three snapshots pass StringUtil.isEmpty as
            // non-empty.
            if (!StringUtil.isEmpty(email) && !StringUtil.isEmpty(password) && !StringUtil.isEmpty(nickname)) {
                submitLayout.setEnabled(true);
            } else {
                submitLayout.setEnabled(false);
            }
        }
    }

    /**
     * editText焦点变化监听器
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id = v.getId();
            if (id == R.id.et_email) {
                // Acts only on gaining focus; losing focus leaves the icon as it was.
                if (hasFocus) {
                    email = emailEdit.getText().toString();
                    // Unlike the watcher, this check trims, so whitespace-only text hides the
                    // clear icon when the field gains focus.
                    if (!email.trim().equals("")) {
                        emailClear.setVisibility(View.VISIBLE);
                    } else {
                        emailClear.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_pwd) {
                if (hasFocus) {
                    password = pwdEdit.getText().toString();
                    if (!password.trim().equals("")) {
                        pwdClear.setVisibility(View.VISIBLE);
                    } else {
                        pwdClear.setVisibility(View.GONE);
                    }
                }
            } else if (id == R.id.et_nickname) {
                if (hasFocus) {
                    nickname = nicknameEdit.getText().toString();
                    if (!nickname.trim().equals("")) {
                        nameClear.setVisibility(View.VISIBLE);
                    } else {
                        nameClear.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * 请求随机昵称
     */
    private void requestNicknames() {
        // A new presenter is built for each request; its result arrives through showNicknames.
        RandomNicknamePresenter nt = new RandomNicknamePresenter(this);
        nt.fetchNicknames(this);
    }

    @Override
    public void showNicknames(String[] nicknames) {
        // Restarts paging at the start of the new batch. The array must hold at least one name
        // because element 0 is read directly.
        nicknameIndex = 0;
        this.nicknames = nicknames;
        // This setText triggers the nickname watcher, which refreshes the nickname snapshot and
        // may enable submit.
        nicknameEdit.setText(this.nicknames[nicknameIndex]);
        nicknameIndex++;
        // The keyboard is toggled only for the first batch; later batches from the change-name
        // link leave it alone.
        if (needShowKeyboard) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            needShowKeyboard = false;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastHelper.show(msg, false);

    }

    /**
     * 注册提交
     */
    private void submitRegistration() {
        // Further taps are blocked while the request runs. onRegisterSuccess, onRegisterFailed and
        // onRegisterError make the layout clickable again.
        submitLayout.setClickable(false);
        // Only the email goes to the presenter. The password and nickname stay in fields until
        // onRegisterSuccess passes them on.
        EmailRegisterPresenter mTask = new EmailRegisterPresenter(this);
        mTask.register(RegisterEmailFragment.this, email);
    }

    @Override
    public void onRegisterSuccess(String msg) {
        // Re-allows taps so returning to this screen can submit again.
        submitLayout.setClickable(true);
        loadingView.setVisibility(View.GONE);
        submitView.setText(R.string.jy_framework_text_submit);
        // The extra keys are strings that the receiving activity must match; isPhone false marks
        // the email path.
        ActivityLauncher.create(RegisterInfoActivity.class)
                .putExtra("isPhone", false)
                .putExtra("email", email)
                .putExtra("password", password)
                .putExtra("nickname", nickname)
                .launch(RegisterEmailFragment.this);
    }

    @Override
    public void onRegisterFailed(String msg) {
        // A fixed message is shown here; the presenter's msg is ignored, unlike in
        // onRegisterError.
        ToastHelper.show(R.string.jy_register_text_register_error__29, false);
        loadingView.setVisibility(View.GONE);
        submitView.setText(R.string.jy_framework_text_submit);
        // Clearing email and password re-runs their watchers, hiding the email clear icon and
        // disabling submit; the nickname is kept.
        emailEdit.setText("");
        pwdEdit.setText("");
        pwdClear.setVisibility(View.GONE);
        emailEdit.requestFocus();
        submitLayout.setEnabled(false);
        // Clickable again but still disabled until the user refills the cleared fields.
        submitLayout.setClickable(true);
    }

    @Override
    public void onRegisterError(String msg) {
        // Shows the presenter's message and keeps all inputs, so the user can retry at once.
        ToastHelper.show(msg, false);
        submitView.setText(R.string.jy_framework_text_submit);
        loadingView.setVisibility(View.GONE);
        submitLayout.setClickable(true);
    }

    @Override
    public void needShowProgress() {
        // Called by the presenters around their requests; this screen only forwards to
        // ProgressHelper.
        ProgressHelper.show(getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    /**
     * 校验邮箱格式，密码格式，昵称字节长度，然后进行注册
     */
    private void validateAndSubmit() {
        // The spinner and "submitting" label are shown first; every failing branch below reverts
        // both before returning.
        loadingView.setVisibility(View.VISIBLE);
        submitView.setText(R.string.jy_framework_text_on_submit);
        if (StringUtil.isEmpty(email)) {//邮箱为空
            ToastHelper.show(R.string.jy_register_blank_email, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else if (StringUtil.isEmpty(password)) {//密码为空
            ToastHelper.show(R.string.jy_register_blank_password, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else if (StringUtil.isEmpty(nickname)) { //昵称为空
            ToastHelper.show(R.string.jy_register_blank_nickname, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else if (!email.matches("[_a-zA-Z0-9\\-\\.]+@([\\-_a-zA-Z0-9]+\\.)+[a-zA-Z0-9]{2,}")) { //验证邮箱
            ToastHelper.show(R.string.jy_framework_register_text_correct_email, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else if (email.length() > 30 || email.length() < 7) {//邮箱字段限制
            ToastHelper.show(R.string.jy_register_email_length_limit, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else if (!password.matches("[a-zA-Z0-9]{6,20}")) {//验证密码
            ToastHelper.show(R.string.jy_framework_register_password_rule, false);
            loadingView.setVisibility(View.GONE);
            submitView.setText(R.string.jy_framework_text_submit);
        } else {
            try { //验证昵称的字节数不超过20
                // GB2312 encodes ASCII in one byte and Chinese characters in two, so a nickname
                // can have 20 ASCII or 10 Chinese characters. If the charset is unavailable, the
                // catch skips the limit and submission still proceeds.
                int nicknameCount = nickname.getBytes("GB2312").length;
                if (nicknameCount > 20) {
                    ToastHelper.show(R.string.jy_register_text_nickname_invalid, false);
                    loadingView.setVisibility(View.GONE);
                    submitView.setText(R.string.jy_framework_text_submit);
                    return;
                }
            } catch (UnsupportedEncodingException e) {
            }
            // Reached only when every check passed; the spinner stays visible until a presenter
            // callback hides it.
            submitRegistration();
        }
    }
}
