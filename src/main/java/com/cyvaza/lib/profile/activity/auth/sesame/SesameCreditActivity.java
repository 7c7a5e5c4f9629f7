/*
 * Activity where the logged-in user enters a phone number to activate the credit feature. Tapping
 * next sends the trimmed phone through SesameBindRequest. A success reply routed to
 * onSesameActiveSuccess carries appId, sences, params and sign, which are passed to
 * CreditApp.authenticate. A completed authentication is uploaded with SesameUploadRequest; on
 * upload success the cached user's sesame info may be marked auto and the score reloaded before
 * the screen closes. Failures at each step are shown as messages, and onActivityResult forwards
 * results to CreditApp so the SDK can finish its flow.
 */
package com.cyvaza.lib.profile.activity.auth.sesame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthCallback;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthStateListener;
import com.cyvaza.lib.profile.request.MaimaiUnbindRequest;
import com.cyvaza.lib.profile.request.SesameBindRequest;
import com.cyvaza.lib.profile.request.SesameInfoLoader;
import com.cyvaza.lib.profile.request.SesameUploadRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：芝麻信用激活界面
 * 类名称：SesameCreditActivity
 */

public class SesameCreditActivity extends JYFActivityTitleContent implements SesameAuthCallback, SesameAuthStateListener {

    /**
     * Static and never assigned in this class; onSesameUploadSuccess reads it only to decide
     * whether to refresh the score, and skips that refresh when it is null or disabled.
     */
    public static SesameInfoLoader scoreDisplay;    // 信用分展示

    private CreditApp creditApp;
    private EditText phoneInput;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTemplate();
        setStatusBarColor(-1);
    }

    @Override
    public void buildTitle(FrameLayout parent) {
        View titleRoot = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView leftArrow = (ImageView) titleRoot.findViewById(R.id.banner_title_left_arrow);
        TextView title = (TextView) titleRoot.findViewById(R.id.banner_title);

        leftArrow.setOnClickListener(clickListener);
        title.setText(R.string.jy_sesame_credit_active);

        parent.addView(titleRoot);
    }

    @Override
    public void buildContent(FrameLayout parent) {
        View contentRoot = View.inflate(this, R.layout.jy_sesame_activity_sesame_credit, null);
        parent.addView(contentRoot);

        initViews();
    }

    /**
     * 加载View
     */
    private void initViews() {
        // 初始化芝麻信用
        creditApp = CreditApp.getOrCreateInstance(getApplicationContext());

        // findViewById on the activity works here only because buildContent has already added the
        // inflated content view to the parent.
        phoneInput = (EditText) findViewById(R.id.sesame_active_phone);
        clearButton = (ImageView) findViewById(R.id.sesame_active_clear);
        Button activeButton = (Button) findViewById(R.id.sesame_active_next);

        phoneInput.addTextChangedListener(new ClearButtonWatcher());

        clearButton.setOnClickListener(clickListener);
        activeButton.setOnClickListener(clickListener);
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            int viewID = v.getId();
            if (viewID == R.id.banner_title_left_arrow) {
                finish();
            } else if (viewID == R.id.maimai_unbind) {         // 解绑
                showLoading();

                MaimaiUnbindRequest request = new MaimaiUnbindRequest();
                request.unbindMaimai(SesameCreditActivity.this);
            } else if (viewID == R.id.sesame_active_clear) {   // 手机号清除
                phoneInput.getText().clear();
            } else if (viewID == R.id.sesame_active_next) {        // 下一步
                // 手机号
                String phone = phoneInput.getText().toString().trim();

                // The input is trimmed first, so an empty or all-space phone shows a prompt and no
                // bind request is sent.
                if (StringUtil.isEmpty(phone)) {
                    showMessage(R.string.jy_sesame_credit_active_phone_null, 0);
                    return;
                }

                // 去绑定芝麻信用
                SesameBindRequest bindRequest = new SesameBindRequest();
                // The request receives this activity, which implements both callback interfaces
                // whose methods are handled below.
                bindRequest.bind(SesameCreditActivity.this, phoneInput.getText().toString().trim());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult");
        // Forwarded to CreditApp before super so the SDK can complete the authenticate flow and
        // reach the ICreditListener passed there.
        CreditApp.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSesameActiveSuccess(JSONObject response) {
        Logger.log("onSesameActiveSuccess");
        // The extra map passed to authenticate holds a single fixed auth_code entry.
        Map<String, String> token = new HashMap<>();
        token.put("auth_code", "M_APPSDK");

        Logger.log("onSesameActiveSuccess.appId=" + response.optLong("appId"));
        Logger.log("onSesameActiveSuccess.sences=" + response.optString("sences"));
        Logger.log("onSesameActiveSuccess.params=" + response.optString("params"));
        Logger.log("onSesameActiveSuccess.sign=" + response.optString("sign"));

        // appId is read as a long and turned into a string; optLong and optString give 0 and ""
        // for missing keys, so a reply without appId sends "0" and a missing sign sends an empty
        // string.
        creditApp.authenticate(this,
                String.valueOf(response.optLong("appId")),
                response.optString("sences"),
                response.optString("params"),
                response.optString("sign"),
                token,
                new ICreditListener() {
                    @Override
                    public void onCancel() {
                        Logger.log("authenticate.onCancel");
                        showMessage(R.string.jy_sesame_credit_active_cancel, 0);
                    }

                    @Override
                    public void onError(Bundle errorInfo) {
                        Logger.log("authenticate.onError");
                        showMessage(R.string.jy_sesame_credit_active_error, 0);
                    }

                    @Override
                    public void onComplete(Bundle successInfo) {
                        Logger.log("authenticate.onComplete");
                        Logger.log(successInfo + " = " + successInfo.toString());

                        // 上传芝麻开通状态
                        new SesameUploadRequest().uploadAuthResult(SesameCreditActivity.this, successInfo);
                    }
                });
    }

    /**
     * onResult, onError2 and onSuccess forward to the onSesameActive* handlers, so the same logic
     * runs whichever callback a request uses.
     */
    @Override
    public void onResult(JSONObject json) {
        onSesameActiveResponse(json);
    }

    @Override
    public void onError2(String msg) {
        onSesameActiveFail(msg);
    }

    @Override
    public void onSuccess(JSONObject json) {
        onSesameActiveSuccess(json);
    }

    @Override
    public void onSesameActiveResponse(JSONObject response) {
        handleResponse(response);
    }

    @Override
    public void onSesameActiveFail(String reason) {
        Logger.log("onSesameActiveFail.msg=" + reason);
        showMessage(reason, 0);
    }

    @Override
    public void onSesameUploadSuccess() {
        Logger.log("onSesameUploadSuccess");

        // The cached user is refreshed only when scoreDisplay exists and is enabled; in every case
        // the activity finishes afterwards.
        if (null != scoreDisplay) {
            if (scoreDisplay.isEnabled()) {
                Logger.log("DisplayScoreAfterCredit＝" + scoreDisplay.isEnabled());

                // 展示分数
                try {
                    JYFUser user = LoginCache.getCurrentUser();
                    // sesameInfo is parsed as JSON, is_auto is set to true, and the result is
                    // saved through setCurrentUser so later LoginCache readers see it; invalid
                    // JSON prints the exception and leaves the cache unchanged, but the reload
                    // below still runs.
                    JSONObject bx = new JSONObject(user.sesameInfo);
                    bx.put("is_auto", true);
                    user.sesameInfo = bx.toString();
                    LoginCache.setCurrentUser(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new SesameInfoLoader does the reload instead of scoreDisplay, using the uid
                // and nickname of the (possibly just updated) cached user.
                SesameInfoLoader
                        .create()
                        .load(this, LoginCache.getCurrentUser().uid, LoginCache.getCurrentUser().nickname);
            }
        }

        finish();
    }

    @Override
    public void onSesameUploadFail() {
        Logger.log("onSesameUploadFail");
        showMessage(R.string.jy_sesame_credit_active_error, 0);
    }

    private class ClearButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows whenever the field holds any text, even only spaces, and is
            // hidden once the field is empty.
            if (s.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
