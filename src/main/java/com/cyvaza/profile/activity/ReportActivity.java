/*
 * Lets the user file a complaint against another user: the header shows the reported user, the
 * form collects the complaint, and the banner's right button submits it. onCreate reads uid,
 * source, brand id and report type from the intent, then requests the reported user's info, which
 * onUserInfoLoaded renders. The reason is chosen from a picker dialog. submitReport checks the
 * form in a fixed order and only then hands every field, the chosen reason index and the intent
 * values to ReportPresenter. A successful report leaves the page.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.listener.DataLoadListener;
import com.cyvaza.framework.net.loader.AuthInfoLoader;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.ReportBehavior;
import com.cyvaza.profile.presenter.ReportPresenter;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReportActivity extends JY_Activity implements BannerCallback, View.OnClickListener, DataLoadListener, ReportBehavior {

    private long uid;
    private int source;
    private String brandId;
    private ImageView avatarView;
    private TextView nameIdView;
    private TextView briefInfoView;
    private EditText realNameEdit;
    private EditText qqEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText reasonEdit;
    private EditText yourPhoneEdit;
    private CheckBox agreeCheckBox;
    private RelativeLayout reasonLayout;
    private UserInfo userInfo;
    /**
     * Defaults to 1, matching the default used when reading the "type" extra.
     */
    private int reportType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_profile_activity_report, null);
        setContentView(view);

        // These must be read before requestUserInfo, which sends uid, source and brandId.
        uid = IntentHelper.getLong("uid", getIntent());
        source = getIntent().getIntExtra("src", 0);
        brandId = IntentHelper.getString("brandID", getIntent());
        reportType = getIntent().getIntExtra("type", 1);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setRightText(R.string.jy_framework_text_submit);
        bannerPresenter.setTitle(R.string.jy_report);

        initViews();
        requestUserInfo();
    }

    /**
     * 请求举报用户的信息
     */
    private void requestUserInfo() {
        // The reported user's info arrives in onUserInfoLoaded. A failure goes to onLoadFailed,
        // which leaves the header blank.
        new AuthInfoLoader(this).load(this, uid, source, "", SessionHelper.getToken(), brandId);
    }

    private void initViews() {
        avatarView = (ImageView) findViewById(R.id.avatar_image);
        // Focus starts on the avatar instead of the first EditText.
        avatarView.setFocusableInTouchMode(true);
        avatarView.requestFocus();
        nameIdView = (TextView) findViewById(R.id.tv_name_id);
        briefInfoView = (TextView) findViewById(R.id.tv_brief_info);
        realNameEdit = (EditText) findViewById(R.id.tv_real_name_content);
        qqEdit = (EditText) findViewById(R.id.tv_qq_content);
        emailEdit = (EditText) findViewById(R.id.tv_email_content);
        phoneEdit = (EditText) findViewById(R.id.tv_phone_content);
        reasonEdit = (EditText) findViewById(R.id.tv_complain_reason_content);
        yourPhoneEdit = (EditText) findViewById(R.id.your_phone_content);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkbox_agree);
        reasonLayout = findViewById(R.id.complain_reason_layout);
        reasonLayout.setOnClickListener(this);
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
    }

    /**
     * 显示个人信息
     */
    private void showUserInfo() {
        // One builder serves both lines and is emptied after the name line.
        StringBuilder builder = new StringBuilder();
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.avatarUrl)) {
                // The avatar is loaded only for a non-empty URL, center-cropped at an override
                // size of 55 by 55.
                com.bumptech.glide.Glide.with(this).load(userInfo.avatarUrl).centerCrop().override(55, 55).into(avatarView);
            }
            builder.append(String.format(getString(R.string.jy_profile_text_report_name_info), userInfo.nickname, userInfo.getUidText()));
            nameIdView.setText(builder.toString());
            builder.delete(0, builder.length());

            int degree = 0;
            try {
                degree = userInfo.education;
            } catch (Exception e) {
            }

            // Exactly "m" picks the male label; any other value, including null, picks the female
            // one.
            builder.append(String.format(
                    getString(R.string.jy_profile_text_report_brief_info),
                    getResString("m".equals(userInfo.sex)?R.string.jy_sex_male:R.string.jy_sex_female),
                    userInfo.age,
                    PlistManager.getInstance().getValue(104, degree)));
            briefInfoView.setText(builder.toString());
        }
    }

    @Override
    public void onBannerClick(View topBanner, int btnId) {
        if (topBanner.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (topBanner.getId() == R.id.banner_text_right1) {
            submitReport();
        }
    }

    /**
     * The checks run in order and the first to fail shows its toast and stops. Required are a
     * network connection, the ticked agreement, a chosen reason, at least 20 characters of detail
     * (19 fail) and the user's own phone.
     */
    private void submitReport() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(R.string.jy_network_not_available, false);
            return;
        }

        //判断是否同意协议
        if (!agreeCheckBox.isChecked()) {
            ToastUtils.show(R.string.jy_profile_text_report_read_term, false);
            return;
        }

        //判断投诉原因
        if (StringUtils.isEmpty(reasonText)) {
            ToastUtils.show(R.string.jy_profile_complain_no_choose_reason, false);
            return;
        }

        //判断投诉详情
        if (StringUtils.isEmpty(reasonEdit.getText().toString()) || reasonEdit.getText().toString().length() < 20) {
            ToastUtils.show(R.string.jy_profile_complain_no_lower_20, false);
            return;
        }

        //判断你的电话
        if (StringUtils.isEmpty(yourPhoneEdit.getText().toString())) {
            ToastUtils.show(R.string.jy_profile_complain_no_your_phone, false);
            return;
        }

        // Email, phone and QQ are optional, but each one filled in must be valid. The &&
        // short-circuits, so only the first invalid field shows a toast.
        if (isValidEmail(emailEdit.getText().toString(), true) &&
                isValidPhone(phoneEdit.getText().toString(), true) &&
                isValidQq(qqEdit.getText().toString())) {
            new ReportPresenter(this).report(this,
                    reasonEdit.getText().toString(),
                    emailEdit.getText().toString(),
                    phoneEdit.getText().toString(),
                    yourPhoneEdit.getText().toString(),
                    qqEdit.getText().toString(),
                    uid,
                    realNameEdit.getText().toString(),
                    reasonIndex,
                    brandId,
                    reportType);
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
    public Context getContext() {
        return this;
    }

    private boolean isValidEmail(String strEmail, boolean showError) {
        if (StringUtils.isEmpty(strEmail)) {
            return true;
        }
        // 检测E-mail地址是否有效
        // 大小写无关
        Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(strEmail);
        if (!matcher.matches()) {
            if (showError) ToastUtils.show(R.string.jy_profile_complain_invalid_email, false);
            return false;
        }
        return true;
    }

    private boolean isValidPhone(String phone, boolean showError) {
        boolean result = false;
        if (StringUtils.isEmpty(phone)) {
            return true;
        }
        // Accepts an optional three-digit prefix such as "(123)" or "123-", an optional area code
        // starting with 0, and then 7–8 digits with no leading 0. For example, "010-12345678"
        // matches.
        String mPhone = "^((\\(\\d{3}\\))|(\\d{3}\\-))?(\\(0\\d{2,3}\\)|0\\d{2,3}-)?[1-9]\\d{6,7}$";
        // Accepts 11 digits beginning with 1 and then 3–9. For example, "13812345678" matches.
        String weCallPhone = "^1[3-9][0-9]\\d{8}$";
        Pattern p1 = Pattern.compile(mPhone);
        Pattern p2 = Pattern.compile(weCallPhone);
        Matcher m1 = p1.matcher(phone);
        Matcher m2 = p2.matcher(phone);
        if (m1.matches() || m2.matches()) result = true;

        if (!result && showError) ToastUtils.show(R.string.jy_profile_complain_phone_error, false);
        return result;
    }

    private boolean isValidQq(String qq) {
        boolean result = false;
        if (StringUtils.isEmpty(qq)) {
            return true;
        }
        // Accepts 5 to 10 digits with no leading 0, or any text that passes the phone or email
        // check. Those two checks run silently, so only the QQ toast can appear. For example,
        // "12345" passes and "01234" fails.
        String wecallQQ = "^[1-9]\\d{4,9}$";
        Pattern p3 = Pattern.compile(wecallQQ);
        Matcher m3 = p3.matcher(qq);
        if (m3.matches() ||
                isValidPhone(qq, false) ||
                isValidEmail(qq, false)) {
            result = true;
        }

        if (!result) ToastUtils.show(R.string.jy_profile_complain_invalid_qq, false);
        return result;
    }

    /**
     * submitReport requires reasonText to be non-empty and sends reasonIndex, which starts at -1.
     * Both are package-visible, and no method of this class assigns them.
     */
    int reasonIndex = -1;
    String reasonText;

    @Override
    public void onUserInfoLoaded(UserInfo info) {
        // showUserInfo skips rendering when info is null.
        userInfo = info;
        showUserInfo();
    }

    @Override
    public void onReportSuccess() {
        // Leaves the page once the presenter reports success.
        onBackPressed();
    }

    @Override
    public void onBannerTitleClick() {
    }

    @Override
    public void onLoadFailed(String error) {
    }

    /**
     * Returns a 1-based position in complain_reason_array, matched ignoring case, or 0 when
     * nothing matches. For example, the third entry gives 3.
     */
    public int getReasonIndex(String reasonContent) {
        String[] reasonStrings = getResources().getStringArray(R.array.complain_reason_array);
        for (int i = 0; i < reasonStrings.length; i++) {
            if (reasonStrings[i].equalsIgnoreCase(reasonContent)) {
                return i + 1;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Opens a single-column picker over complain_reason_array, starting at index 0. The choice
        // goes to a ReasonPickListener built with this activity.
        if (v.getId() == R.id.complain_reason_layout) {
            String[] chooseStrings = getResources().getStringArray(R.array.complain_reason_array);
            new JY_PickDialog(this,
                    getString(R.string.jy_profile_text_report_complain_reason),
                    new ReasonPickListener(this)).showSingleColumnAt(chooseStrings, 0);
        }
    }
}
