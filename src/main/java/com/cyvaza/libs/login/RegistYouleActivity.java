/*
 * Completes a registration whose country code and mobile number arrive as intent extras, so the
 * user only sets a password twice. A watcher enables the next button once both password fields are
 * non-empty. The click listener then compares the two passwords before opening the profile-filling
 * page with isthird set to true.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.listener.ActivityListener;

import org.json.JSONObject;

/**
 * 注册页面（有叻）
 */
public class RegistYouleActivity extends LoginBaseActivity {

    private TextView nationCodeText;
    private TextView mobileText;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private TextView nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPageStyle();
        setStatusBarColor(-1);
    }

    @Override
    public void addTopBanner(FrameLayout topBannerContainer) {
        View topBannerRoot = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView iv_left = (ImageView) topBannerRoot.findViewById(R.id.banner_title_left_arrow);
        // Only the back arrow gets a listener. The right-hand text keeps whatever the layout gives
        // it.
        iv_left.setOnClickListener(clickListener);
        topBannerContainer.addView(topBannerRoot);
    }

    @Override
    public void addContent(FrameLayout topBannerContainer) {
        View registContent = View.inflate(this, R.layout.activity_regist_youle, null);
        nationCodeText = (TextView) registContent.findViewById(R.id.regist_youle_nation_code);
        mobileText = (TextView) registContent.findViewById(R.id.regist_youle_mobile);
        passwordEdit = (EditText) registContent.findViewById(R.id.regist_youle_password);
        confirmPasswordEdit = (EditText) registContent.findViewById(R.id.regist_youle_password_confirm);
        nextButton = (TextView) registContent.findViewById(R.id.regist_youle_next);

        String nationCode = JumpParams.getString("area_code", getIntent());
        // A missing or empty area_code falls back to "+86". A supplied "852" is shown as "+852".
        nationCodeText.setText(StringUtil2.isEmpty(nationCode) ? "+86" : "+" + nationCode);
        // The mobile number is display-only text taken from the intent extras.
        mobileText.setText(JumpParams.getString("mobile", getIntent()));

        passwordEdit.addTextChangedListener(new YouleFormWatcher());
        confirmPasswordEdit.addTextChangedListener(new YouleFormWatcher());
        nextButton.setOnClickListener(clickListener);

        topBannerContainer.addView(registContent);
    }

    /**
     * Both password fields share this rule. Length and equality are not checked until the click.
     */
    private class YouleFormWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 下一步按钮是否可以点击
            if (StringUtil2.isEmpty(passwordEdit.getEditableText().toString()) ||
                    StringUtil2.isEmpty(confirmPasswordEdit.getEditableText().toString())) {
                // Enabled as soon as each field holds at least one character, for example "a" and
                // "b".
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            // Clicks are dispatched by view id. Ids that are not listed do nothing.
            int vId = v.getId();

            if (vId == R.id.banner_title_left_arrow) {// banner左箭头
                finish();
            } else if (vId == R.id.regist_youle_nation_code) {
                ActivityJumper2.forClass(NationCodeListActivity.class).goForResult(RegistYouleActivity.this, 1);
            } else if (vId == R.id.regist_youle_next) {
                // An exact string comparison: "abc123" and "abc123 " differ, so that pair gets the
                // mismatch toast.
                if (passwordEdit.getEditableText().toString().equals(confirmPasswordEdit.getEditableText().toString())) {
                    // Opens the profile page by name rather than by class. It passes the country
                    // code without its plus sign, the displayed number and the password. No
                    // verification code is sent on this path.
                    ActivityJumper.forName("UserinfoFillActivity")
                            .putBoolean("isthird", true)
                            .putString("area_code", nationCodeText.getText().toString().replace("+", ""))
                            .putString("mobile", mobileText.getText().toString())
                            .putString("pwd", passwordEdit.getEditableText().toString())
                            .go(RegistYouleActivity.this);
                } else {
                    showToast("密码不一致！", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    @Override
    public void onJsonResult(JSONObject result) {

    }
}
