/*
 * Screen for binding a phone number with a verification code. initViews fills the number from the
 * device line number, attaches a text watcher to each field, sets click listeners and registers
 * the bind-mobile action. The cached fields number and idcode are refreshed on every edit and read
 * when submitting. startValidCodeTimer hands a labelled TimeBean to ValidCodeService, and
 * onValidCodeReceived shows the remaining count on the get-code button until it reaches 1. A
 * successful bind writes to the cached profile, posts an update event and closes the page after
 * three seconds. The static bindSucceed is reported to the caller as an extra on back press.
 */
package com.cyvaza.bindphone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.validcode.presenter.ValidCodePresenter;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.callback.ClickListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.request.PhoneCheckRequest;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 绑定手机页
 */
public class BindPhoneActivity extends JY_Activity implements BannerCallback, View.OnClickListener, BindPhoneView, BindPhoneCallback, CountdownListener, ClickListener {

    private EditText numberEdit;

    private ImageView numberClear;

    private EditText idcodeEdit;

    private ImageView idcodeClear;

    /**
     * Enabled only when the number is exactly 11 characters and no countdown is running; during a
     * countdown it shows the remaining count.
     */
    private TextView idcodeGet;

    /**
     * Enabled by InputWatcher once both fields are non-empty, and disabled again after a
     * successful bind.
     */
    private RelativeLayout submitButton;

    private TextView submitText;

    /**
     * The check-mark view is shown when a submit starts and hidden again on every validation or
     * bind failure.
     */
    private ImageView submitImage;

    /**
     * The trimmed number field, refreshed by InputWatcher, initViews and requestValidCode, and
     * returned by getPhoneNumber.
     */
    String number;

    private String idcode;

    /**
     * Used both as the TimeBean label and as the registered action; onValidCodeReceived reacts
     * only to this value.
     */
    private static final String BIND_MOBILE_ACTION = "com.cyvaza.action.validcode.bindmobile";

    /**
     * True from startValidCodeTimer until the countdown drops to 1 or the page is destroyed; while
     * it is true, editing the number cannot re-enable the get-code button.
     */
    private boolean counting = false;

    private ValidCodePresenter validCodePresenter;

    /**
     * Static, so its value is shared across instances and outlives this activity.
     */
    static boolean bindSucceed = false;

    String[] actions = new String[]{BIND_MOBILE_ACTION};

    /**
     * The last TimeBean received for this page; it stays null until the first countdown update and
     * is removed from the service in onDestroy.
     */
    private TimeBean beanBindMobile;
    /**
     * Read from the launching intent, with -1 when the extra is missing, and used as the result
     * code in onBackPressed.
     */
    int pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_bind_phone_activity_bind_phone, null);
        setContentView(rootView);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_bind_phone);

        initViews();

        this.validCodePresenter = new ValidCodePresenter(this);
    }

    private void initViews() {
        this.numberEdit = (EditText) findViewById(R.id.bind_phone_number_edit);
        this.numberClear = (ImageView) findViewById(R.id.bind_phone_number_clear);
        this.idcodeEdit = (EditText) findViewById(R.id.bind_phone_idcode_edit);
        this.idcodeClear = (ImageView) findViewById(R.id.bind_phone_idcode_clear);
        this.idcodeGet = (TextView) findViewById(R.id.bind_phone_idcode_get);
        this.submitButton = (RelativeLayout) findViewById(R.id.bind_phone_submit_layout);
        this.submitText = (TextView) findViewById(R.id.bind_phone_submit_text);
        this.submitImage = (ImageView) findViewById(R.id.bind_phone_submit_image);

        // 自动获取本机电话号码
        TelephonyManager phoneMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String strPhoneNumber = phoneMgr.getLine1Number();
        // Keeps the last 11 characters; for example, a 14-character "+86" number keeps indices 3
        // to 14.
        if (strPhoneNumber != null && strPhoneNumber.length() >= 11) {
            // 去掉电话号码前面的86或者+86
            String displayPhone = strPhoneNumber.subSequence(strPhoneNumber.length() - 11, strPhoneNumber.length()).toString();
            this.numberEdit.setText(displayPhone);
        }

        // The get-code button starts enabled only if the filled-in number is exactly 11 characters
        // long.
        if (this.numberEdit.getEditableText().toString() != null && this.numberEdit.getEditableText().toString().length() == 11) {
            this.idcodeGet.setEnabled(true);
        } else {
            this.idcodeGet.setEnabled(false);
        }
        this.submitButton.setEnabled(false);

        // The watchers are attached after the setText above, so that fill-in never reached them;
        // the fields are therefore read by hand at the end of this method.
        this.numberEdit.addTextChangedListener(new InputWatcher(this.numberEdit));
        this.idcodeEdit.addTextChangedListener(new InputWatcher(this.idcodeEdit));

        this.numberClear.setOnClickListener(this);
        this.idcodeClear.setOnClickListener(this);
        this.idcodeGet.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);

        // Registers the actions in the actions array; onDestroy unregisters them.
        registerActions(actions);
        pageNumber = getIntent().getIntExtra("pageNumber", -1);
        number = numberEdit.getText().toString().trim();
        idcode = idcodeEdit.getText().toString().trim();
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void onValidCodeReceived(String action, Intent mIntent) {
        super.onValidCodeReceived(action, mIntent);

        // Example: a retry count of 2 disables the button and shows resend0 + "2" + resend1; at 1
        // or below the prompt comes back and the button is enabled whatever the number's length.
        if (BIND_MOBILE_ACTION.equals(action)) {
            beanBindMobile = (TimeBean) mIntent.getSerializableExtra("bean");
            if (beanBindMobile.getRetryCount() <= 1) {
                this.counting = false;
                this.idcodeGet.setText(getResources().getString(R.string.jy_bind_phone_button_prompt0));
                this.idcodeGet.setEnabled(true);
            } else {
                this.idcodeGet.setEnabled(false);
                this.idcodeGet.setText(getString(R.string.jy_bind_phone_resend0)
                        + beanBindMobile.getRetryCount()
                        + getString(R.string.jy_bind_phone_resend1) );
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown for this page's bean in the service before releasing the presenter.
        this.counting = false;
        ValidCodeService.removeBean(beanBindMobile);
        unregisterActions();
        validCodePresenter.release();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_phone_number_clear) {
            StatUtils.onEvent(BindPhoneActivity.this, R.string.jy_statistics_bind_phone_clear_mobile);
            // Clearing the text fires InputWatcher, which also disables the get-code and submit
            // buttons.
            this.numberEdit.setText("");
            this.numberClear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.bind_phone_idcode_clear) {
            StatUtils.onEvent(BindPhoneActivity.this, R.string.jy_statistics_bind_phone_clear_idcode);
            this.idcodeEdit.setText("");
            this.idcodeClear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.bind_phone_idcode_get) {
            StatUtils.onEvent(BindPhoneActivity.this, R.string.jy_statistics_bind_phone_get_code);
            new IdCodeRequest().send(this);
        } else if (v.getId() == R.id.bind_phone_submit_layout) {
            StatUtils.onEvent(BindPhoneActivity.this, R.string.jy_statistics_bind_phone_bind);
            // Submit runs only while the button is enabled, which means both fields were non-empty
            // at the last edit.
            if (this.submitButton.isEnabled()) {
                this.submitBindPhone();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is pageNumber, not a fixed constant; when the extra was missing it is
        // -1, the same value as RESULT_OK.
        Intent intent = new Intent();
        Logger.debug("Coder","isBindSucceed:onBackPressed:" + bindSucceed);
        intent.putExtra("isBindSucceed",bindSucceed);
        setResult(pageNumber,intent);
        finish();
    }

    private void submitBindPhone() {
        // The in-progress state is shown first, and each failed check below puts back prompt2 and
        // hides the image.
        this.submitImage.setVisibility(View.VISIBLE);
        this.submitText.setText(R.string.jy_bind_phone_button_prompt3);
        if (StringUtils.isBlank(number)) {
            ToastUtils.showRes(R.string.jy_bind_phone_error_blank_mobile, false);
            //隐藏对勾动画
            this.submitImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_bind_phone_button_prompt2);
            return;
        }
        if (StringUtils.isBlank(idcode)) {
            ToastUtils.showRes(R.string.jy_bind_phone_error_blank_idcode, false);
            //隐藏对勾动画
            this.submitImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_bind_phone_button_prompt2);
            return;
        }
        // The checks run in this order: blank number, blank code, number length of exactly 11,
        // then the code format.
        if (number.length() != 11) {
            ToastUtils.showRes(R.string.jy_bind_phone_error_number_format, false);
            //隐藏对勾动画
            this.submitImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_bind_phone_button_prompt2);
            return;
        }
        // Exactly five digits 0-9: "12345" passes, while "1234" and "1234a" fail.
        if (!idcode.matches("^\\d{5}$")) {
            ToastUtils.showRes(R.string.jy_bind_phone_error_idcode_format, false);
            //隐藏对勾动画
            this.submitImage.setVisibility(View.GONE);
            this.submitText.setText(R.string.jy_bind_phone_button_prompt2);
            return;
        }

        // Reached only when all four checks pass; this activity is handed over along with the
        // validated values.
        AuthResultHandler bindAuthHandler = new AuthResultHandler();
        bindAuthHandler.bind(this, number, idcode);
    }

    @Override
    public void startValidCodeTimer(int time) {
        // counting is set first, so a number edit during the countdown keeps the get-code button
        // disabled.
        this.counting = true;
        Intent startService = new Intent(BindPhoneActivity.this, ValidCodeService.class);
        startService(startService);
        TimeBean timeBean = new TimeBean();
        timeBean.setLabel(BIND_MOBILE_ACTION);
        // The countdown starts from time, and ValidCodeService reports back to onValidCodeReceived
        // under this label.
        timeBean.setRetryCount(time);
        ValidCodeService.addBean(timeBean);
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.show(toast, false);
    }

    @Override
    public void showBindError(String message) {
        //隐藏对勾动画
        this.submitImage.setVisibility(View.GONE);
        this.submitText.setText(R.string.jy_bind_phone_button_prompt2);
        ToastUtils.show(message, false);
    }

    @Override
    public void onBindSuccess() {
        // Disabling submit here stops a second bind while the page waits to close.
        this.submitText.setText(R.string.jy_bind_phone_button_prompt4);
        this.submitButton.setEnabled(false);
        ToastUtils.show(getResources().getString(R.string.jy_bind_phone_button_prompt4), true);
        try {
            // 将缓存用户信息中的 245 项置为 1，并通知刷新
            UserInfo info = UserCache.getUserInfo();
            JSONObject json = new JSONObject(info.profileJson);
            json.put(String.valueOf(245), 1);
            ProfileUtils.setProfileJson(info, json.toString());
            UserCache.saveUserInfo(info);
            // Posts an empty payload under this tag so that subscribers refresh.
            EventBus.getDefault().post("", "com.cyvaza.update.identify");
        } catch (JSONException e1) {
            // A JSON failure is only printed; the page still closes after the delay below.
            e1.printStackTrace();
        }

        // Handler() binds to the calling thread's looper, and FinishRunnable runs 3000 ms later.
        Handler hander = new Handler();
        hander.postDelayed(new FinishRunnable(this), 3000);
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * One instance per field; anchorView tells which field changed, but both cached values are
     * re-read on every edit.
     */
    private class InputWatcher implements TextWatcher {

        private View anchorView;

        public InputWatcher(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            number = numberEdit.getEditableText().toString().trim();
            idcode = idcodeEdit.getEditableText().toString().trim();
            if (anchorView.getId() == R.id.bind_phone_number_edit) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(number)) {
                    numberClear.setVisibility(View.VISIBLE);
                    // Example: 10 characters disables the button, and 11 characters during a
                    // countdown also disables it.
                    if (!(number.length() == 11) || counting) {
                        idcodeGet.setEnabled(false);
                    } else {
                        idcodeGet.setEnabled(true);
                    }
                } else {
                    numberClear.setVisibility(View.GONE);
                    idcodeGet.setEnabled(false);
                }
            } else if (anchorView.getId() == R.id.bind_phone_idcode_edit) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(idcode)) {
                    idcodeClear.setVisibility(View.VISIBLE);
                } else {
                    idcodeClear.setVisibility(View.GONE);
                }
            }

            // Only checks that both fields are non-empty; length and format are checked later in
            // submitBindPhone.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(number) && !org.apache.commons.lang3.StringUtils.isEmpty(idcode)) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void requestValidCode() {
        // Re-reads the field rather than trusting the cache; a blank number shows a toast and
        // sends no request.
        number = numberEdit.getText().toString().trim();
        if (StringUtils.isBlank(number)) {
            ToastUtils.showRes(R.string.jy_bind_phone_error_blank_mobile, false);
        } else {
            PhoneCheckRequest request = new PhoneCheckRequest(this);
            request.send(this);
        }
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void sendBindRequest(String phoneNumberWithCountryAddress) {
        // Forwards the prefixed number with a BindCallback wrapping this activity.
        validCodePresenter.send(phoneNumberWithCountryAddress, new BindCallback(this));
    }

    @Override
    public void onBannerClick(View view, int resourceId) {
        if (view.getId() == R.id.banner_btn_left1) {
            // Finishes without setting a result, unlike onBackPressed, so the caller gets no
            // isBindSucceed extra.
            finish();
        }
    }

    /** The number as last read from the number field (for the number check). */
    @Override
    public String getPhoneNumber() {
        return number;
    }
}
