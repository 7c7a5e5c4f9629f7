/*
 * Settings screen with three switches: message defend, message recycle and opposite-sex hot.
 * onCreate creates the presenters, builds the banner, binds the views, makes this activity the
 * click listener for all three switches, then loads the settings. onSettingsLoaded sets each
 * switch from its own bean field. A click sends that switch's new state to settingPresenter under
 * a key: "cannot_repeat", "msg_destroy" or "show_pop". toggleSwitch uses the same keys to invert
 * the matching switch.
 */
package com.cyvaza.youplus.friendshelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.FriendsHelperSettingListener;
import com.cyvaza.youplus.listener.FriendsHelperSettingsListener;
import com.cyvaza.youplus.presenter.FriendsHelperLoadPresenter;
import com.cyvaza.youplus.presenter.FriendsHelperSettingPresenter;
import com.cyvaza.youplus.model.FriendsHelperSettingBean;

public class WomenPrivilegeActivity extends JY_Activity implements BannerCallback, View.OnClickListener, FriendsHelperSettingListener, FriendsHelperSettingsListener {

    /**
     * Sent under "cannot_repeat" and loaded from remindInterval.
     */
    private Switch defendSwitch;
    /**
     * Sent under "msg_destroy" and loaded from remindSound.
     */
    private Switch recycleSwitch;
    /**
     * Sent under "show_pop" and loaded from remindVibrate.
     */
    private Switch oppositeHotSwitch;
    private FriendsHelperLoadPresenter loadPresenter;
    private FriendsHelperSettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_women_privilege, null);
        setContentView(view);

        loadPresenter = new FriendsHelperLoadPresenter(this);
        settingPresenter = new FriendsHelperSettingPresenter(this);

        initBanner(view);
        bindViews();
        bindListeners();

        // Runs after bindViews, so onSettingsLoaded finds all three switches bound.
        loadPresenter.load(this);
    }

    private void bindViews() {
        defendSwitch = findViewById(R.id.swh_message_defend);
        recycleSwitch = findViewById(R.id.swh_message_recycle);
        oppositeHotSwitch = findViewById(R.id.swh_opposite_sex_hot);
    }

    private void bindListeners() {
        // All three switches share onClick, which tells them apart by view id.
        defendSwitch.setOnClickListener(this);
        recycleSwitch.setOnClickListener(this);
        oppositeHotSwitch.setOnClickListener(this);
    }

    private void initBanner(View root) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.parseColor("#FAFAFA"));
        bannerPresenter.setProgressColor(Color.parseColor("#2d2e2f"));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.friends_helper_women_privilege);
    }

    @Override
    public void toggleSwitch(String checkType, int opencount, String remindType) {
        // The key chooses which switch to invert, using the same keys that onClick sends. Any
        // other key changes nothing.
        if (remindType.equals("cannot_repeat")) {
            defendSwitch.setChecked(! defendSwitch.isChecked());
        } else if (remindType.equals("msg_destroy")) {
            recycleSwitch.setChecked( !recycleSwitch.isChecked());
        } else if (remindType.equals("show_pop")) {
            oppositeHotSwitch.setChecked(!oppositeHotSwitch.isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        // A Switch flips its checked state before the click listener runs, so isChecked already
        // holds the new value. Turning defend on sends 1 with "cannot_repeat".
        if (v.getId() == R.id.swh_message_defend) {
            settingPresenter.updateSetting(this, defendSwitch.isChecked() ? 1 : 0, "cannot_repeat");
        } else if (v.getId() == R.id.swh_message_recycle) {
            settingPresenter.updateSetting(this, recycleSwitch.isChecked() ? 1 : 0, "msg_destroy");
        } else if (v.getId() == R.id.swh_opposite_sex_hot) {
            settingPresenter.updateSetting(this, oppositeHotSwitch.isChecked() ? 1 : 0, "show_pop");
        }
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
        // A null bean leaves all switches unchanged.
        if (bean == null) {
            return;
        }
        // Any non-zero field value turns its switch on, so 0 gives off and 1 gives on.
        defendSwitch.setChecked(bean.remindInterval != 0);
        recycleSwitch.setChecked(bean.remindSound != 0);
        oppositeHotSwitch.setChecked(bean.remindVibrate != 0);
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
