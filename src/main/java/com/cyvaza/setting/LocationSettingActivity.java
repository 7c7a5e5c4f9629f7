/*
 * Lets the user turn location sharing and distance reminders on or off and pick a reminder
 * distance of 0.5, 1 or 2 km, sending each change to the server before committing it. onCreate
 * reads the three stored values from UserSession. initViews then sets the switches, shows or hides
 * the matching layouts and disables the chosen distance option. Every toggle or distance tap goes
 * through requestChange, which records the action in the pending fields and calls
 * LocationSettingModel. onChangeConfirmed then writes UserSession and updates the layouts, while
 * onChangeFailed puts the switch back. Turning a switch off first asks for confirmation in a
 * dialog.
 */
package com.cyvaza.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_SwitchView;
import com.cyvaza.setting.behavior.LocationSettingCallback;
import com.cyvaza.setting.presenter.LocationSettingModel;
import com.cyvaza.util.ProgressHelper;
import com.cyvaza.util.UserSession;

/**
 * 位置分享Activity
 */
public class LocationSettingActivity extends JY_Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, BannerListener, LocationSettingCallback {
    /**
     * These are compared with == against the stored distance, so the stored string must parse to
     * exactly one of them for an option to be shown as chosen.
     */
    public static double DISTANCE_HALF_KM = 0.5; // 通知提醒距离(0.5km)
    public static double DISTANCE_ONE_KM = 1; // 通知提醒距离(1km)
    public static double DISTANCE_TWO_KM = 2; // 通知提醒距离(2km)

    /**
     * 是否分享位置开关
     */
    private boolean shareLocationEnabled;

    /**
     * 是否打开距离提醒开关
     */
    private boolean distanceRemindEnabled;

    /**
     * 当前的距离离值
     */
    private double distanceValue;

    /**
     * 是否分享位置（按钮）
     */
    private JY_SwitchView shareLocationSwitch;

    /**
     * 是否打开距离提醒（按钮）
     */
    private JY_SwitchView distanceRemindSwitch;
    private LinearLayout locationSettingLayout;
    private LinearLayout distanceLayout;
    private TextView distance500View;

    private TextView distance1000View;

    private TextView distance2000View;

    /**
     * 用户当前执行的操作：1.分享位置 2.取消分享位置 3. 距离提醒 4. 取消距离提醒 5. 选择距离
     */
    private int pendingAction;

    /**
     * The view that started the last request; only action 5 reads it, casting it to the tapped
     * distance TextView.
     */
    private View pendingView;

    /**
     * The distance string sent with the last request; action 5 copies it into UserSession and
     * distanceValue once the change is confirmed.
     */
    private String pendingDistance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These reads come before any view exists, and initViews relies on all three being set.
        shareLocationEnabled = UserSession.isShareLocationEnabled();
        distanceRemindEnabled = UserSession.isDistanceRemindEnabled();
        // The stored distance is kept as a string, so "1.0", for example, parses to 1.0 and
        // matches DISTANCE_ONE_KM.
        distanceValue = Double.parseDouble(UserSession.getRemindDistance());

        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.jy_setting_activity_location_setting, null);
        setContentView(v);

        JY_BannerPresenter presenter = new JY_BannerPresenter(this, v);
        presenter.setTitleColor(Color.WHITE);
        presenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftButtonIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_setting_location);

        initViews();
        bindListeners();
    }

    private void initViews() {
        shareLocationSwitch = (JY_SwitchView) findViewById(R.id.switch_share_location);
        distanceRemindSwitch = (JY_SwitchView) findViewById(R.id.switch_distance_remind);

        locationSettingLayout = (LinearLayout) findViewById(R.id.location_setting_layout);
        distanceLayout = (LinearLayout) findViewById(R.id.distance_layout);

        distance500View = (TextView) findViewById(R.id.tv_distance_500);
        distance1000View = (TextView) findViewById(R.id.tv_distance_1000);
        distance2000View = (TextView) findViewById(R.id.tv_distance_2000);

        shareLocationSwitch.setChecked(shareLocationEnabled);
        distanceRemindSwitch.setChecked(distanceRemindEnabled);

        if (shareLocationEnabled) {
            showLocationLayout();
        } else {
            hideLocationLayout();
        }

        if (distanceRemindEnabled) {
            showDistanceLayout();
        } else {
            hideDistanceLayout();
        }
        // If the value matches none of the three constants, every option stays enabled and none
        // looks chosen.
        if (DISTANCE_HALF_KM == distanceValue) {
            selectDistance(distance500View);
        } else if (DISTANCE_ONE_KM == distanceValue) {
            selectDistance(distance1000View);
        } else if (DISTANCE_TWO_KM == distanceValue) {
            selectDistance(distance2000View);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerButtonClick(View view, int index) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        // 分享地理位置开关
        shareLocationSwitch.setOnCheckedChangeListener(this);

        // 开启/关闭通知提醒
        distanceRemindSwitch.setOnCheckedChangeListener(this);

        // 选择距离监听
        distance500View.setOnClickListener(this);
        distance1000View.setOnClickListener(this);
        distance2000View.setOnClickListener(this);
    }

    private void showLocationLayout() {
        locationSettingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLocationLayout() {
        locationSettingLayout.setVisibility(View.GONE);
    }

    private void showDistanceLayout() {
        distanceLayout.setVisibility(View.VISIBLE);
    }

    private void hideDistanceLayout() {
        distanceLayout.setVisibility(View.GONE);
    }

    private void selectDistance(TextView selectView) {
        // 全部设为可以选择，选中的选项禁止选择
        distance500View.setEnabled(true);
        distance1000View.setEnabled(true);
        distance2000View.setEnabled(true);

        // A disabled option marks the current choice and cannot be tapped again, so only a
        // different distance can start action 5.
        selectView.setEnabled(false);
    }

    /**
     * 分享开关的状态改变监听函数，提示用户选择
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copied to a final local so the dialog's anonymous listeners can pass it to
        // requestChange.
        final View finalButtonView = buttonView;
        // 分享地理位置开关
        if (buttonView.getId() == R.id.switch_share_location) {
            if (isChecked) {// 设置：分享地理位置
                // Turning sharing on sends the current reminder distance, for example "0.5" when
                // distanceValue is 0.5, with no confirmation dialog.
                requestChange(String.valueOf(distanceValue), 1, finalButtonView);
            } else {// 取消分享地理位置
                DialogBuilder
                        .with(getHostActivity())
                        .setTitle(getResString(R.string.jy_setting_close_share_location_confirm))
                        .setMessage(getResString(R.string.jy_setting_share_location_msg))
                        .setCancelable(false)
                        .setPositiveButton(getResString(R.string.jy_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Switching sharing off sends "-1" as the distance; the
                                // reminder-off path sends the same value with action 4.
                                requestChange("-1", 2, finalButtonView);
                            }
                        })
                        .setNegativeButton(getResString(R.string.jy_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The user had already toggled the switch off, so cancelling puts
                                // it back on; with setCancelable(false), the dialog can only close
                                // through its buttons.
                                shareLocationSwitch.setCheckedInListener(true);
                            }
                        }).show(350);
            }

            // 距离提醒开关
        } else if (buttonView.getId() == R.id.switch_distance_remind) {
            if (isChecked) {// 设置：显示通知提醒
                // updateLocationSetting receives only the distance string, so actions 1 and 3 send
                // the same kind of request and differ only in how the callback is applied.
                requestChange(String.valueOf(distanceValue), 3, finalButtonView);
            } else {// 取消距离提醒
                DialogBuilder
                        .with(getHostActivity())
                        .setTitle(getResString(R.string.jy_setting_close_distance_confirm))
                        .setMessage(getResString(R.string.jy_setting_location_notification_msg))
                        .setCancelable(false)
                        .setPositiveButton(getResString(R.string.jy_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestChange("-1", 4, finalButtonView);
                            }
                        })
                        .setNegativeButton(getResString(R.string.jy_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                distanceRemindSwitch.setCheckedInListener(true);
                            }
                        }).show(350);
            }
        }
    }

    /**
     * The pending fields are overwritten, so the next callback is applied to the most recent
     * request. A new LocationSettingModel is made for each request, with the activity passed both
     * to its constructor and to the update call.
     */
    private void requestChange(String distance, int action, View actionView) {
        pendingAction = action;
        pendingView = actionView;
        pendingDistance = distance;

        new LocationSettingModel(this).updateLocationSetting(LocationSettingActivity.this, distance);
    }

    @Override
    public void onChangeConfirmed() {
        // Actions 1 and 3 leave the switch as the user set it and change only the session and
        // layout; actions 2 and 4 also set the switch off explicitly.
        if (pendingAction == 1) {
            UserSession.setShareLocationEnabled(true);
            showLocationLayout();
        } else if (pendingAction == 2) {
            UserSession.setShareLocationEnabled(false);
            shareLocationSwitch.setCheckedInListener(false);
            hideLocationLayout();
        } else if (pendingAction == 3) {
            UserSession.setDistanceRemindEnabled(true);
            showDistanceLayout();
        } else if (pendingAction == 4) {
            distanceRemindSwitch.setCheckedInListener(false);
            UserSession.setDistanceRemindEnabled(false);
            hideDistanceLayout();
        } else if (pendingAction == 5) {
            // 选择距离
            selectDistance((TextView) pendingView);
            UserSession.setRemindDistance(pendingDistance);
            // Keeps distanceValue in step so later toggles of either switch send the new distance;
            // for example, tapping the 2 km option stores "2.0" and sets 2.0.
            distanceValue = Double.parseDouble(pendingDistance);
        }
    }

    @Override
    public void onChangeFailed() {
        // Each switch action is undone by setting the switch back to the state it had before the
        // toggle; a failed distance choice changes nothing, so the previous option stays disabled.
        if (pendingAction == 1) {
            shareLocationSwitch.setCheckedInListener(false);
        } else if (pendingAction == 2) {
            shareLocationSwitch.setCheckedInListener(true);
        } else if (pendingAction == 3) {
            distanceRemindSwitch.setCheckedInListener(false);
        } else if (pendingAction == 4) {
            distanceRemindSwitch.setCheckedInListener(true);
        } else if (pendingAction == 5) {
            // 选择距离
        }
    }

    @Override
    public void needShowProgress() {
        // Shows the ProgressHelper indicator bound to this activity; needDismissProgress hides it
        // again.
        ProgressHelper.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    @Override
    public void onClick(View v) {
        // String.valueOf on the double constants gives "0.5", "1.0" and "2.0", the form that
        // onCreate later parses back from UserSession.
        if (v.getId() == R.id.tv_distance_500) {
            requestChange(String.valueOf(DISTANCE_HALF_KM), 5, v);
        } else if (v.getId() == R.id.tv_distance_1000) {
            requestChange(String.valueOf(DISTANCE_ONE_KM), 5, v);
        } else if (v.getId() == R.id.tv_distance_2000) {
            requestChange(String.valueOf(DISTANCE_TWO_KM), 5, v);
        }
    }
}
