/*
 * Shows the About screen: a red banner with a back button, the app's current version, and tappable
 * entries that either open pages in the in-app browser through WebJumpBuilder or request the
 * phone-call permission. onCreate inflates the layout and styles the banner, then initViews fills
 * the version text and wires every click target. The update-log address is rebuilt by
 * buildUpdateLogUrl on each tap. The service, privacy and licence entries go through the shared
 * onClick, which picks the page by view id. Pressing the left banner button closes the activity.
 */
package com.cyvaza.setting;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.jump.builders.WebJumpBuilder;
import syvelio.mage.utils.AppUtil;

import com.cyvaza.auth.Security;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.config.UrlConfig;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.util.AppInfo;
import com.cyvaza.util.UserSession;

/**
 * 关于页面
 */

public class AboutActivity extends JY_Activity implements View.OnClickListener, BannerListener {
    private TextView versionView;
    private TextView introduceView;
    private TextView phoneView;

    private UserInfo userInfo;

    /**
     * Filled only by buildUpdateLogUrl, so it stays null until the introduce entry has been tapped
     * once.
     */
    private StringBuilder updateLogUrlBuilder;
    private String registerRuleUrl = "http://m.datingapp.example/pages/2018/register_rule.html";
    private String registerProtectUrl = "http://m.datingapp.example/pages/2018/register_protect.html";
    /**
     * Passed to requestPermission when the phone entry is tapped; the grant and denial callbacks
     * below only defer to the base class.
     */
    String[] permissions = {Manifest.permission.CALL_PHONE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.jy_setting_activity_about, null);
        setContentView(v);

        // The presenter receives the activity and the inflated root view, and its setters restyle
        // the banner before the screen's own views are wired.
        JY_BannerPresenter presenter = new JY_BannerPresenter(this, v);
        presenter.setTitleColor(Color.WHITE);
        presenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftButtonIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_setting_about);

        initViews();
    }

    private void initViews() {
        userInfo = UserSession.getUserInfo();
        versionView = (TextView) findViewById(R.id.cyvaza_version);
        introduceView = (TextView) findViewById(R.id.cyvaza_introduce);
        phoneView = (TextView) findViewById(R.id.cyvaza_phone);

        // The version name from AppUtil is inserted into the format string, so the resource text
        // must hold one placeholder for it.
        versionView.setText(String.format(getString(R.string.jy_setting_current_version), AppUtil.getVersionName(this)));

        // The URL is built at tap time rather than once here, so each tap uses the current
        // channel, client and version values.
        introduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 版本更新日志地址
                buildUpdateLogUrl();

                // 启动窗口，并将参数传递给窗口
                WebJumpBuilder.create("JY_WebBrowser")
                        .putString("title", getResString(R.string.jy_setting_cyvaza_introduce))
                        .putString("url", updateLogUrlBuilder.toString())
                        .jump(AboutActivity.this);

            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(permissions);
            }
        });

        // These three views share the activity's onClick, which chooses the page to open by view
        // id.
        findViewById(R.id.iv_business).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_secret).setOnClickListener(this);

    }

    @Override
    public void onPermissionsGranted(String[] mPermissions) {
        super.onPermissionsGranted(mPermissions);
    }

    @Override
    public void onPermissionsDenied() {
        super.onPermissionsDenied();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerButtonClick(View view, int index) {
        // Only the left banner button is handled; a press on any other button is ignored.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }


    /**
     * A new builder is made on every call, so repeated taps never append the query parameters
     * twice. The result is the mobile service base followed by mobile_service.php with mt,
     * channel_id, client_id, version_id, file, and the values from Security b and c, joined with
     * ampersands and appended without URL encoding.
     */
    protected void buildUpdateLogUrl(){
        updateLogUrlBuilder = new StringBuilder();

        updateLogUrlBuilder.append(UrlConfig.MOBILE_SERVICE_URL);
        updateLogUrlBuilder.append("mobile_service.php?");
        updateLogUrlBuilder.append("mt=android_h");
        updateLogUrlBuilder.append("&channel_id=" + AppInfo.getChannelId());
        updateLogUrlBuilder.append("&client_id=" + AppInfo.getClientId());
        updateLogUrlBuilder.append("&version_id=" + AppUtil.getVersionName(this));
        updateLogUrlBuilder.append("&file=khd_update_log");
        updateLogUrlBuilder.append("&rh=" + Security.b());
        updateLogUrlBuilder.append("&ch=" + Security.c());
    }

    @Override
    public void onClick(View v) {
         // A view with any other id falls through every branch and nothing opens; unlike the
         // introduce entry, these jumps pass only a url and no title.
         if (v.getId() == R.id.tv_service) {
            //服务协议
             WebJumpBuilder.create("JY_WebBrowser").putString("url",registerRuleUrl).jump(this);
        } else if (v.getId() == R.id.tv_secret) {
             //隐私说明
             WebJumpBuilder.create("JY_WebBrowser").putString("url",registerProtectUrl).jump(this);
        }else if (v.getId() == R.id.iv_business) {
             //营业执照
             WebJumpBuilder.create("JY_WebBrowser").putString("url","http://w.datingapp.example/w/fw/fawu.jsp").jump(this);
        }
    }

}
