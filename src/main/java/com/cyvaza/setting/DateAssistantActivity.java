/*
 * Shows one switch for the date assistant setting and keeps it in step with the server through
 * DateAssistantModel. onCreate styles the banner, attaches the switch listener, then asks the
 * model to load the current status. Results come back through the DateAssistantCallback methods,
 * which store the status in UserSession or show the failure message as a toast. Toggling the
 * switch sends 1 for on and 2 for off.
 */
package com.cyvaza.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.setting.behavior.DateAssistantCallback;
import com.cyvaza.setting.presenter.DateAssistantModel;
import com.cyvaza.util.ToastUtil2;
import com.cyvaza.util.UserSession;

/**
 * 约会设置界面
 */

public class DateAssistantActivity extends JY_Activity implements BannerListener, DateAssistantCallback {

    private Switch assistantSwitch;

    private DateAssistantModel assistantModel;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.jy_setting_activity_date_assistant, null);
        setContentView(v);

        JY_BannerPresenter presenter = new JY_BannerPresenter(this, v);
        presenter.setTitleColor(Color.WHITE);
        presenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        presenter.setLeftButtonIcon(R.drawable.ic_arrow_back_white_48dp);
        presenter.setTitle(R.string.jy_setting_date_assistant);

        assistantModel = new DateAssistantModel();
        assistantSwitch = (Switch) v.findViewById(R.id.date_assistant_switch);

        // Attached before loadStatus runs, so when onStatusLoaded changes the switch's checked
        // state, this listener also fires and sends updateStatus with the matching value.
        assistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: turning the switch off gives canDate 2, the same value that
                // onStatusLoaded maps back to an unchecked switch.
                int canDate = isChecked ? 1 : 2;
                assistantModel.updateStatus(DateAssistantActivity.this, canDate);

            }
        });

        assistantModel.loadStatus(this);

    }

    /**
     * A loaded 2 turns the switch off; every other branch leaves the switch on. The loaded status
     * is saved to the session first.
     */
    @Override
    public void onStatusLoaded(int status) {
        // Stored before the switch is touched, so the session keeps the raw loaded value even when
        // it is neither 1 nor 2.
        UserSession.setDateAssistantStatus(status);
        if (status == 1) {
            assistantSwitch.setChecked(true);
        } else if (status == 2) {
            // 状态为2时关闭开关
            assistantSwitch.setChecked(false);
        } else {
            assistantSwitch.setChecked(true);
        }
    }

    @Override
    public void onStatusLoadFailed(String message) {
        ToastUtil2.show(message, false);
    }

    @Override
    public void onStatusUpdated(int status) {
        // Only the session is written here; the switch already shows the new state because the
        // user set it.
        UserSession.setDateAssistantStatus(status);
    }

    @Override
    public void onStatusUpdateFailed(String message) {
        // The switch is not reverted on failure, so it keeps the user's choice while the toast
        // shows the message.
        ToastUtil2.show(message, false);
    }
}
