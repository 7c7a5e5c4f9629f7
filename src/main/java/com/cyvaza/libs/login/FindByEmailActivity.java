/*
 * Sends a password-reset link to an email address and suggests full addresses while the user
 * types. The input watcher shows or hides the clear button, enables submit when text is entered,
 * and rebuilds the suggestion list whenever the text contains "@". Tapping a suggestion copies it
 * into the field. Submit sends the reset request, whose success arrives in onEmailSent and closes
 * the page after a short delay.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;
import com.cyvaza.libs.login.adapter.EmailSuffixAdapter;
import com.cyvaza.libs.login.auth.FindPwdEmailRequest;
import com.cyvaza.libs.login.view.EmailView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送重置密码链接到邮箱
 */
public class FindByEmailActivity extends JYFActivityTitleContent implements EmailView {
    /**
     * Its text is read on submit, written by the clear button and by suggestion clicks, and
     * watched by EmailTextWatcher.
     */
    private AutoCompleteTextView emailInput;
    private ImageView clearButton;
    private TextView submitButton;

    private ListView suggestionList;
    private EmailSuffixAdapter adapter;
    /**
     * Rebuilt on every text change and handed to the adapter; the item click also indexes into it,
     * so the two must list entries in the same order.
     */
    private ArrayList<String> suggestions = new ArrayList<>();

    /**
     * Back only finishes the page; unlike the verify pages, it sets no result.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();

            } else if (id == R.id.find_email_submit) {
                showLoading();
                // Sends whatever text is in the field; success is reported through onEmailSent.
                new FindPwdEmailRequest(FindByEmailActivity.this).sendResetEmail(emailInput.getEditableText().toString());

            } else if (id == R.id.find_email_address_clear) {
                // Clearing the text triggers the watcher, which hides this button, disables submit
                // and hides the suggestion list.
                emailInput.setText("");
            }
        }
    };

    @Override
    public void onPageCreate(Bundle savedInstanceState) {
        // onPageCreate and initTitle only pass through to the base class.
        super.onPageCreate(savedInstanceState);
    }

    @Override
    public void initTitle(Bundle savedInstance) {
        super.initTitle(savedInstance);
    }

    /**
     * Activity被第一次创建的时候回调的方法。
     *
     * @param savedInstanceState 状态数据
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // After the base onCreate, the layout ratio and page background are set; the frames are
        // filled by loadBanner and loadContent.
        super.onCreate(savedInstanceState);

        // 创建位置比例
        initLayoutRatio();

        // 设置整体背景资源
        setPageBackground(-1);
    }

    /**
     * 加载头部Banner。
     *
     * @param bannerFrame banner区域所在的FrameLayout
     */
    @Override
    public void loadBanner(FrameLayout bannerFrame) {
        View bannerView = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView backButton = bannerView.findViewById(R.id.banner_title_left_arrow);
        backButton.setOnClickListener(clickListener);
        bannerFrame.addView(bannerView);
    }

    @Override
    public void loadContent(FrameLayout mainFrame) {
        // The suggestion list is part of this layout and is shown and hidden by the watcher.
        View child = View.inflate(this, R.layout.activity_find_by_email, null);

        emailInput = child.findViewById(R.id.find_email_address);
        clearButton = child.findViewById(R.id.find_email_address_clear);
        submitButton = child.findViewById(R.id.find_email_submit);

        // 监听点击事件
        clearButton.setOnClickListener(clickListener);

        // 按钮未启用
        submitButton.setEnabled(false);

        // 监听输入
        emailInput.addTextChangedListener(new EmailTextWatcher(emailInput));

        // 监听点击事件
        submitButton.setOnClickListener(clickListener);

        // Starts out in whatever visibility the layout gives it; the watcher shows it only when it
        // has entries.
        suggestionList = child.findViewById(R.id.list_view);

        // The adapter gets the suggestion contents through setSuggestions in the watcher.
        adapter = new EmailSuffixAdapter(this, R.layout.item_auto_complete_text);
        suggestionList.setAdapter(adapter);
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen address replaces the text and the cursor moves to its end. This edit
                // runs the watcher again, and the list is then hidden here.
                emailInput.setText(suggestions.get(position));
                emailInput.setSelection(emailInput.length());
                suggestionList.setVisibility(View.GONE);
            }
        });

        // 添加子View
        mainFrame.addView(child);
    }

    @Override
    public void onEmailSent(String message) {
        // Loading is hidden and the message toasted; 1.5 seconds later the page closes, and the
        // timer cancels itself first.
        hideLoading();
        showMessage(message, Toast.LENGTH_SHORT);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                finish();
            }
        }, 1500);
    }

    @Override
    public void showMessage(String message) {
        // Only hides loading; this override shows no text.
        hideLoading();
    }

    /**
     * 对输入框内容变化的监听，以更改按钮状态并给出邮箱后缀提示。
     */
    private class EmailTextWatcher implements TextWatcher {

        /**
         * The view this watcher is attached to; its id decides whether suggestions are built.
         */
        private View view;

        public EmailTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * The clear button is visible and submit enabled exactly when the field is non-empty;
         * suggestions are then rebuilt from the new text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // 清空按钮显示状态
            if (StringUtil2.isEmpty(emailInput.getEditableText().toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }

            // 提交按钮启用状态
            if (!StringUtil2.isEmpty(emailInput.getEditableText().toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }

            int id = view.getId();
            // Suggestions are built only for the email field; this watcher is attached to no other
            // view.
            if (id == R.id.find_email_address) {
                String inputStr = s.toString();
                // The old entries are dropped first so each pass reflects only the current text.
                suggestions.clear();
                // Only the first "@" counts, and with no "@" the list is hidden.
                int index = inputStr.indexOf("@");
                if (index != -1) {
                    suggestionList.setVisibility(View.VISIBLE);
                    if (inputStr != null && inputStr.length() > 0) {
                        // For "amy@e" the prefix is "amy"; each suffix is appended to that prefix
                        // to form a candidate.
                        String prefix = inputStr.substring(0, index);
                        for (int i = 0; i < EmailSuffixAdapter.EMAIL_SUFFIXES.length; i++) {
                            String email = prefix + EmailSuffixAdapter.EMAIL_SUFFIXES[i];
                            if (email.contains(inputStr)) {
                                suggestions.add(email);
                            }
                        }
                    }
                    // The list is shown only if some candidate matched; otherwise it is hidden
                    // again right after being shown.
                    if (suggestions != null && suggestions.size() != 0) {
                        adapter.setSuggestions(suggestions);
                        adapter.notifyDataSetChanged();
                    } else {
                        suggestionList.setVisibility(View.GONE);
                    }
                } else {
                    suggestionList.setVisibility(View.GONE);
                }
            }
        }
    }

}
