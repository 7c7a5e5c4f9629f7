/*
 * Settings screen with two switches, a real-info check and a message safeguard, that mirror the
 * loaded settings. onCreate creates the load and setting presenters, builds the banner, binds the
 * views and click listeners, then loads the settings. onSettingsLoaded sets each switch from its
 * own bean field. toggleSwitch inverts one switch, chosen by a remindType key. Switch clicks go to
 * separate listener classes, and the activity's own onClick does nothing.
 */
package com.cyvaza.youplus.friendshelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.FriendsHelperSettingListener;
import com.cyvaza.youplus.listener.FriendsHelperSettingsListener;
import com.cyvaza.youplus.presenter.FriendsHelperLoadPresenter;
import com.cyvaza.youplus.presenter.FriendsHelperSettingPresenter;
import com.cyvaza.youplus.model.FriendsHelperSettingBean;

public class SendLimitActivity extends JY_Activity implements BannerCallback, View.OnClickListener, FriendsHelperSettingListener, FriendsHelperSettingsListener {

    /**
     * Mirrors bean.remindType and is inverted when toggleSwitch gets "need_realname".
     */
    Switch realInfoSwitch;
    /**
     * Mirrors bean.remindStart and is inverted when toggleSwitch gets "need_match".
     */
    Switch messageSafeguardSwitch;
    private TextView realInfoTipsView;
    private TextView messageSafeguardTipsView;
    private TextView sendLimitTipsView;
    private FriendsHelperLoadPresenter loadPresenter;
    FriendsHelperSettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_send_limit, null);
        setContentView(view);

        loadPresenter = new FriendsHelperLoadPresenter(this);
        settingPresenter = new FriendsHelperSettingPresenter(this);

        initBanner(view);
        bindViews();
        bindListeners();

        // Runs after bindViews, so the onSettingsLoaded callback finds both switches bound.
        loadPresenter.load(this);
    }

    private void bindViews() {
        realInfoSwitch = findViewById(R.id.swh_real_info_check);
        messageSafeguardSwitch = findViewById(R.id.swh_message_safeguard);
        realInfoTipsView = findViewById(R.id.tv_real_info_check_tips);
        messageSafeguardTipsView = findViewById(R.id.tv_message_safeguard_tips);
        sendLimitTipsView = findViewById(R.id.tv_send_limit_tips);
    }

    private void bindListeners() {
        // Each switch passes its clicks to its own listener class, which is given this activity.
        realInfoSwitch.setOnClickListener(new RealInfoCheckClickListener(this));
        messageSafeguardSwitch.setOnClickListener(new MessageSafeguardClickListener(this));
    }

    private void initBanner(View root) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.parseColor("#FAFAFA"));
        bannerPresenter.setProgressColor(Color.parseColor("#2d2e2f"));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.friends_helper_send_limit);
    }

    @Override
    public void toggleSwitch(String checkType, int opencount, String remindType) {
        // Only remindType selects a switch. For example, "need_match" inverts the safeguard
        // switch, and an unknown key changes nothing.
        if (remindType.equals("need_realname")) {
            realInfoSwitch.setChecked( !realInfoSwitch.isChecked());
        } else if (remindType.equals("need_match")) {
            messageSafeguardSwitch.setChecked(!messageSafeguardSwitch.isChecked());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBannerClick(View view, int action) {
        // Only the left banner button is handled; it closes the screen.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }

    }

    @Override
    public void onSettingsLoaded(FriendsHelperSettingBean bean) {
        // A null bean leaves both switches as they are.
        if (bean == null) {
            return;
        }
        // This remindType is the bean's int field, not the String key used by toggleSwitch. Any
        // non-zero value means on.
        realInfoSwitch.setChecked(bean.remindType != 0);
        messageSafeguardSwitch.setChecked(bean.remindStart != 0);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onShowToast(String msg) {

    }

    @Override
    public void onSettingsUpdated(FriendsHelperSettingBean bean, String errorMsg) {
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public Context getContext() {
        // Presenters get this activity as their Context.
        return this;
    }
}
