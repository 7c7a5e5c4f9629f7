/*
 * Lets the user enter a phone number, asks SesameActiveRequest to activate Sesame Credit with it,
 * and passes the returned appId, scenes, params and sign into CreditApp's authenticate call.
 * Control runs from the button click to the request. The reply comes back through
 * onSesameActiveFail, onSesameActiveSuccess or onSesameActiveAction, and the flow ends in
 * onUploadSuccess or onUploadFail. The static pendingCredit decides whether a successful upload
 * also marks the cached credit as automatic and requests fresh credit info. needShowProgress and
 * needDismissProgress drive the loading indicator.
 */
package com.cyvaza.sesamecredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.sesamecredit.callbacks.SesameActiveCallback;
import com.cyvaza.sesamecredit.callbacks.SesameCreditHelper;
import com.cyvaza.sesamecredit.requests.SesameActiveRequest;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class SesameCreditActivity extends JY_Activity implements BannerCallback, View.OnClickListener, SesameActiveCallback, SesameCreditHelper {

    /**
     * Static, so it is shared by all instances of this activity. It is only read in
     * onUploadSuccess, where null means a successful upload just closes the screen.
     */
    public static SesameService pendingCredit;

    /**
     * 芝麻信用授权服务
     */
    private CreditApp creditApp;
    /**
     * 手机号码输入框
     */
    private EditText editText;
    /**
     * 输入一键清空
     */
    private ImageView editClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View bannerView = View.inflate(getContext(), R.layout.jy_sesame_activity_sesame_credit, null);

        setContentView(bannerView);

        JY_BannerPresenter titleBarPresenter = new JY_BannerPresenter(this, bannerView);
        titleBarPresenter.setBannerColor(Color.WHITE);
        titleBarPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        titleBarPresenter.setTitle(R.string.jy_sesame_credit_active);

        initViews();

    }

    private void initViews() {

        // Obtained with the application context rather than this activity. It must be set before
        // onSesameActiveSuccess calls authenticate, which holds because initViews runs in
        // onCreate.
        creditApp = CreditApp.getOrCreateInstance(getApplicationContext());

        editText = (EditText) findViewById(R.id.sesame_active_phone);
        editClear = (ImageView) findViewById(R.id.sesame_active_clear);
        Button buttonActive = (Button) findViewById(R.id.sesame_active_next);

        editText.addTextChangedListener(new PhoneTextWatcher());
        editClear.setOnClickListener(this);
        buttonActive.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("onActivityResult");
        // Every result is forwarded to CreditApp's static handler before the default handling, so
        // results from the authentication flow reach the SDK.
        CreditApp.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon shows only while the field has at least one character, spaces
            // included. Clearing through the icon drops the length to zero, which hides the icon
            // again.
            if (s.length() > 0) {
                editClear.setVisibility(View.VISIBLE);
            } else {
                editClear.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    public Context getContext() {
        return SesameCreditActivity.this;
    }

    @Override
    public void needShowProgress() {
        showLoading2();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading2();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sesame_active_clear) {
            editText.getText().clear();
        } else if (v.getId() == R.id.sesame_active_next) {
            StatUtils.onEvent(getContext(), R.string.jy_statistics_sesame_active_next);
            // The number is trimmed first, so input of only spaces, e.g. "   ", counts as empty
            // and shows the toast instead of sending a request.
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.show(R.string.jy_sesame_credit_active_phone_null, false);
                return;
            }
            // 请求激活芝麻信用
            SesameActiveRequest sesameActiveRequest = new SesameActiveRequest();
            // The activity goes in as the SesameActiveCallback and progress helper, and the same
            // trimmed text that passed the check is sent.
            sesameActiveRequest.activate(this, editText.getText().toString().trim());
        }
    }

    @Override
    public void onBannerClick(View v, int position) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onSesameActiveFail(String msg) {
        Logger.d("onSesameActiveFail.msg=" + msg);
        ToastUtils.show(msg, false);
    }

    @Override
    public void onSesameActiveSuccess(JSONObject object) {
        Logger.d("onSesameActiveSuccess");

        // A fixed extra parameter attached to every authenticate call.
        Map<String, String> attachParam = new HashMap<>();
        attachParam.put("auth_code", "M_APPSDK");

        Logger.d("onSesameActiveSuccess.appId=" + object.optLong("appId"));
        Logger.d("onSesameActiveSuccess.sences=" + object.optString("sences"));
        Logger.d("onSesameActiveSuccess.params=" + object.optString("params"));
        Logger.d("onSesameActiveSuccess.sign=" + object.optString("sign"));

        // appId is read with optLong and turned into a string, so a missing appId is sent as "0".
        // Missing string fields become empty strings. The callback is given this activity as its
        // helper.
        creditApp.authenticate(
                this,
                String.valueOf(object.optLong("appId")),
                object.optString("sences"),
                object.optString("params"),
                object.optString("sign"),
                attachParam,
                new SesameAuthCallback(this));
    }

    @Override
    public void onSesameActiveAction(JSONObject object) {
        // A reply that carries an action instead of authentication data is handed unchanged to
        // ActionDispatcher.
        ActionDispatcher.dispatch(this, object);
    }

    @Override
    public void onUploadSuccess() {
        Logger.d("onSesameUploadSuccess");
        StatUtils.onEvent(getContext(), R.string.jy_statistics_sesame_active_upload_success);
        if (pendingCredit != null) {
            if (pendingCredit.isDisplayScoreAfterCredit()) {
                Logger.d("DisplayScoreAfterCredit＝" + pendingCredit.isDisplayScoreAfterCredit());
                // 需要在信用授权后，标记用户的芝麻信用分为自动
                try {
                    // Rewrites the cached sesameCreditJson with is_auto set to true, saves the
                    // user and posts an empty event under the identify tag. A JSONException skips
                    // all of this, but the credit request below still runs.
                    UserInfo userInfo = UserCache.getUserInfo();
                    JSONObject jsonObject = new JSONObject(userInfo.sesameCreditJson);
                    jsonObject.put("is_auto", true);
                    userInfo.sesameCreditJson = jsonObject.toString();
                    UserCache.saveUserInfo(userInfo);
                    EventBus.getDefault().post("", "com.cyvaza.update.identify");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whenever pendingCredit asks for the score after authorization, even if the
                // cache update above failed. It uses the uid and nickname from the cache.
                SesameService.getInstance().requestCreditInfo(this, UserCache.getUserInfo().uid, UserCache.getUserInfo().nickname);
            }
        }
        // Every successful upload closes the screen, whether or not pendingCredit is set.
        finish();
    }

    @Override
    public void onUploadFail() {
        Logger.d("onSesameUploadFail");
        StatUtils.onEvent(getContext(), R.string.jy_statistics_sesame_active_upload_error);
        // On failure the screen stays open, so the user can tap the button again.
        ToastUtils.show(R.string.jy_sesame_credit_active_error, false);
    }

}
