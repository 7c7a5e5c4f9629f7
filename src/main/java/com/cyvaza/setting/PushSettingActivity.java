/*
 * Shows three switches for push, sound reminder and vibration reminder, seeded from
 * SettingPreferences and written back on every toggle. The three flags are read in onCreate only
 * to set the initial switch states in initViews; after that the preferences, not the fields, hold
 * the current values. The push switch controls whether the two reminder switches can be touched,
 * both at start-up and whenever it changes. Each toggle also reports a statistics event before
 * storing its new value.
 */
package com.cyvaza.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_SwitchView;
import com.cyvaza.libs.framework.util.EventStatistics;
import com.cyvaza.util.SettingPreferences;
import com.cyvaza.util.ToastUtil;

/**
 * 描述（推送设置）
 */
public class PushSettingActivity extends JY_Activity implements CompoundButton.OnCheckedChangeListener, BannerListener{
    private JY_SwitchView switchOpenPush;
    private JY_SwitchView switchVoiceRemind;
    private JY_SwitchView switchShakeRemind;

    /**
     * Start-up copies of the stored flags; onCheckedChanged writes to SettingPreferences and
     * leaves these fields unchanged.
     */
    private boolean pushEnabled, voiceRemindEnabled, shakeRemindEnabled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        pushEnabled = SettingPreferences.isPushEnabled();
        voiceRemindEnabled = SettingPreferences.isVoiceRemindEnabled();
        shakeRemindEnabled = SettingPreferences.isShakeRemindEnabled();

        super.onCreate(savedInstanceState);
        View rootView = View.inflate(this, R.layout.jy_setting_activity_push_setting, null);
        setContentView(rootView);

        // 顶部的banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_setting_push);

        initViews();
    }

    private void initViews(){
        switchOpenPush = (JY_SwitchView) findViewById(R.id.switch_open_push);
        switchVoiceRemind = (JY_SwitchView) findViewById(R.id.switch_voice_remind);
        switchShakeRemind = (JY_SwitchView) findViewById(R.id.switch_shake_remind);


        // 推送是否开启
        if (pushEnabled) {// 开启
            switchOpenPush.setChecked(true);
            // 如果推送开启，声音和震动提醒也可以是能使用的
            enableRemindSwitches();
        } else {// 关闭
            switchOpenPush.setChecked(false);
            // 如果推送关闭，声音和震动提醒也是禁用的
            disableRemindSwitches();
        }

        // 声音提醒
        if (voiceRemindEnabled) {
            switchVoiceRemind.setChecked(true);
        } else {
            switchVoiceRemind.setChecked(false);
        }

        // 震动提醒
        if (shakeRemindEnabled) {
            switchShakeRemind.setChecked(true);
        } else {
            switchShakeRemind.setChecked(false);
        }

        // Listeners are registered only after the initial setChecked calls, so seeding the
        // switches cannot reach onCheckedChanged, store values or fire events.
        switchOpenPush.setOnCheckedChangeListener(this);
        switchVoiceRemind.setOnCheckedChangeListener(this);
        switchShakeRemind.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id; the push branch also updates whether the reminder switches
        // are enabled, while each reminder branch only stores its own flag.
        int id = buttonView.getId();
        if (id == R.id.switch_open_push) {// 是否开启推送
            if (isChecked) {
                // 日志统计
                EventStatistics.onEvent(this, "notice_open", "我→设置→推送设置→关闭推送操作");
                // 开启推送
                SettingPreferences.setPushEnabled(true);
                // 如果推送开启，声音和震动提醒也可以是能使用的
                enableRemindSwitches();

            } else {
                // 日志统计
                EventStatistics.onEvent(this, "notice_close", "我→设置→推送设置→关闭推送操作");
                // Turning push off stores false first and then greys out the reminder switches;
                // their checked state is not touched.
                SettingPreferences.setPushEnabled(false);
                // 如果推送关闭，声音和震动提醒也是禁用的
                disableRemindSwitches();
            }

        } else if (id == R.id.switch_voice_remind) { // 是否声音提醒
            // Each reminder toggle writes straight to SettingPreferences, so the value is kept
            // even if the screen is closed right afterwards.
            if (isChecked) {
                // 统计事件
                ToastUtil.onEvent(this, R.string.jy_stat_voice_remind_on);
                // 声音提醒
                SettingPreferences.setVoiceRemindEnabled(true);
            } else {
                // 统计事件
                ToastUtil.onEvent(this, R.string.jy_stat_voice_remind_off);
                SettingPreferences.setVoiceRemindEnabled(false);
            }

        } else if (id == R.id.switch_shake_remind) {// 是否震动提醒
            if (isChecked) {
                // 统计事件
                ToastUtil.onEvent(this, R.string.jy_stat_shake_remind_on);

                SettingPreferences.setShakeRemindEnabled(true);
            } else {
                // 统计事件
                ToastUtil.onEvent(this, R.string.jy_stat_shake_remind_off);
                SettingPreferences.setShakeRemindEnabled(false);
            }
        }
    }

    /**
     * 开启声音、震动提醒
     */
    private void enableRemindSwitches() {
        // Called from initViews and from the push switch handler whenever push is on.
        switchVoiceRemind.setEnabled(true);
        switchShakeRemind.setEnabled(true);
    }

    /**
     * 禁用声音、震动提醒
     */
    private void disableRemindSwitches() {
        // Only setEnabled changes, so each reminder keeps its checked state and stored value and
        // comes back unchanged when push is turned on again.
        switchVoiceRemind.setEnabled(false);
        switchShakeRemind.setEnabled(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View target, int buttonTag) {
        // Only the back icon is handled; every change is already stored, so leaving needs no save
        // step.
        if (target.getId() == R.id.banner_btn_left1){
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }
}
