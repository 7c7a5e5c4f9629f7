/*
 * Main settings page: shows the app version, sends each row to a settings sub-page through
 * ActivityRouter, logs out through a confirm dialog, and shows a terms dialog. Every click first
 * records a StatisticsUtil click under 170000, the page's own trackPage code. The router codes
 * 171000 to 175000 match the codes the push, location, match, feedback and about pages pass to
 * trackPage. onCreate builds the page through the parent, binds the listeners, then starts a
 * UserProfileLoader whose listener receives this activity.
 */
package com.cyvaza.re.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.router.ActivityRouter;
import com.cyvaza.re.J_Application;
import com.cyvaza.re.R;
import com.cyvaza.re.net.request.UserProfileLoader;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.ToastUtil;

/**
 * 设置界面
 *
 */
public class SettingActivity extends CommTitleActivity implements OnClickListener {
    private TextView pushItem, locationItem, matchItem, feedbackItem, aboutItem;
    private Button logoutButton;
    private RelativeLayout agreementItem;
    TextView versionText, accountText;
    ImageView avatarView;

    /**
     * Package-visible; this class only reads them, in the agreement click, where an empty
     * contactInfo blocks the dialog.
     */
    String agreementContent, contactInfo;
    int dialogStyle;

    /**
     * 获取APP版本
     */
    private static String getAppVersionName() {
        // Returns "" when the name is null or empty, and also when the lookup throws, since
        // versionName keeps its initial "" and the exception is only printed.
        String versionName = "";
        try {
            versionName = J_Application.context.getPackageManager().getPackageInfo(J_Application.context.getPackageName(), 0).versionName;
            if (null == versionName || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        pushItem.setOnClickListener(this);
        locationItem.setOnClickListener(this);
        matchItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        agreementItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    /**
     * 载入用户信息
     */
    private void loadUserInfo() {
        UserProfileLoader loader = new UserProfileLoader(this);
        loader.load(new ProfileLoadListener(this));
    }

    @Override
    protected String getTitleString() {
        return getString(2131428785);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
        btnRight.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
        return View.inflate(this, 2130903137, null);
    }

    //控件赋值
    @Override
    protected void isAdvertShadeTransition() {
        //位置距离
        locationItem = (TextView) findViewById(R.id.location_item);
        //推送新消息
        pushItem = (TextView) findViewById(R.id.push_item);
        //合作设置
        matchItem = (TextView) findViewById(R.id.edt_matchsettings);
        //意见反馈
        feedbackItem = (TextView) findViewById(R.id.edt_feedback_content);
        //关于
        aboutItem = (TextView) findViewById(R.id.help_item);
        //退出登录
        logoutButton = (Button) findViewById(R.id.logout_button);
        //服务条款
        agreementItem = (RelativeLayout) findViewById(R.id.agreement_item);
        //应用版本号
        versionText = (TextView) findViewById(R.id.tv_version);
        //用户名
        accountText = (TextView) findViewById(R.id.account_text);
        //个人账户
        avatarView = (ImageView) findViewById(R.id.avatar_id);
        // The label string and the version name are joined directly; with an empty name, only the
        // label shows.
        versionText.setText(getString(2131428806) + getAppVersionName());
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.push_item:
                StatisticsUtil.trackClick(170000, 2131427640);
                ActivityRouter.getInstance().navigate(this, 171000, null);
                break;
            case R.id.location_item:
                StatisticsUtil.trackClick(170000, 2131427641);
                ActivityRouter.getInstance().navigate(this, 172000, null);
                break;
            case R.id.edt_matchsettings:
                StatisticsUtil.trackClick(170000, 2131427642);
                ActivityRouter.getInstance().navigate(this, 173000, null);
                break;
            case R.id.edt_feedback_content:
                StatisticsUtil.trackClick(170000, 2131427643);
                ActivityRouter.getInstance().navigate(this, 174000, null);
                break;
            case R.id.help_item:
                StatisticsUtil.trackClick(170000, 2131427644);
                ActivityRouter.getInstance().navigate(this, 175000, null);
                break;
            case R.id.logout_button:
                StatisticsUtil.trackClick(170000, 2131427647);
                DialogHelper.showLogoutDialog(this, new LogoutClickListener(this));
                break;
            case R.id.agreement_item:
                StatisticsUtil.trackClick(170000, 2131427645);
                // Whether contactInfo is empty, not agreementContent, decides between the toast
                // and the dialog.
                if (TextUtils.isEmpty(contactInfo)) {
                    ToastUtil.show(2131428807, true);
                } else {
                    // Double spaces are replaced before single ones, so a pair becomes one line
                    // break: "a  b c" turns into "a\r\nb\r\nc". The result is stored back, so
                    // later clicks start from already converted text.
                    agreementContent = agreementContent.replace(getString(2131428821), "\r\n").replace("  ", "\r\n").replace(" ", "\r\n");
                    DialogHelper.showTextDialog(dialogStyle, this, 2131428818, agreementContent, new AgreementClickListener(SettingActivity.this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are bound after super.onCreate, when the views found in the content set-up
        // must already exist.
        bindListeners();
        // The profile load starts only after the listeners are bound.
        loadUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clicks and page views on this page share the code 170000.
        StatisticsUtil.trackPage(getString(2131427994), 170000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(2131427994), 170000, false);
    }

	/** The title page's content: this page's, under the name it gives it. */
	@Override
	protected View createContentView() {
		return isLoginOrRegisterTransition();
	}

	/** The title page's content set up: this page's, under the name it gives it. */
	@Override
	protected void initContent() {
		isAdvertShadeTransition();
	}
}
