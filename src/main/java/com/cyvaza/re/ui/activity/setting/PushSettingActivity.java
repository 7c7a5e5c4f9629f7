/*
 * Shows four push switches: a master switch with detail, message and recommendation switches under
 * it. onCreate reads all four flags from AppSettings, and checks whether the SDK level is at least
 * 10, before the parent builds the page. The content set-up then sets each switch, enables or
 * disables the three sub-switches from the master flag, and hides the detail row on older systems.
 * Listeners are bound afterwards, so each later toggle writes its own flag straight to
 * AppSettings. Page views go to StatisticsUtil under 171000.
 */
package com.cyvaza.re.ui.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.views.SwitchView;
import com.cyvaza.re.util.AppSettings;
import com.cyvaza.re.util.StatisticsUtil;

/**
 * 推送设置界面
 */
public class PushSettingActivity extends CommTitleActivity implements OnCheckedChangeListener {
	//开关
    private SwitchView pushSwitch, detailSwitch, messageSwitch, recommendSwitch;
    //推送详情项
    private RelativeLayout detailLayout;
    
    //总推送、消息和推荐：是否开启
    private boolean pushEnabled,detailEnabled, messageEnabled, recommendEnabled;
    //系统版本是否支持推送详情
    private boolean isSupported;
    
    @Override
    protected String getTitleString() {
        return getString(2131428798);
    }

    @Override
    protected void setupTitleButtons(TextView btnLeft, ImageView btnRight) {
    	btnRight.setVisibility(View.GONE);
    }

    @Override
    protected View isLoginOrRegisterTransition() {
    	return View.inflate(this, 2130903116, null);
    }

    @Override
    protected void isAdvertShadeTransition() {
    	pushSwitch = (SwitchView)findViewById(R.id.push_status_setting);
        detailSwitch = (SwitchView)findViewById(R.id.push_detail_setting);
        messageSwitch = (SwitchView)findViewById(R.id.push_message_setting);
        recommendSwitch = (SwitchView)findViewById(R.id.push_recommend_setting);

        detailLayout = (RelativeLayout) findViewById(R.id.layout_advanced);
        // With the master flag off, the sub-switches are disabled but keep their checked states,
        // so their stored values survive and show again when push is turned back on.
        if (pushEnabled) {
            pushSwitch.setChecked(true);
            enableSubSwitches();
        } else {
            pushSwitch.setChecked(false);
            disableSubSwitches();
        }

        // Below SDK 10 the detail row is hidden and its setting is written as false each time the
        // page is built, whatever was stored.
        if (isSupported) {
            detailLayout.setVisibility(View.VISIBLE);
            if (detailEnabled) {
            	detailSwitch.setChecked(true);
            } else {
            	detailSwitch.setChecked(false);
            }
        } else {
            detailLayout.setVisibility(View.GONE);
            AppSettings.setPushDetailEnabled(false);
        }

        if (messageEnabled) {
        	messageSwitch.setChecked(true);
        } else {
        	messageSwitch.setChecked(false);
        }

        if (recommendEnabled) {
        	recommendSwitch.setChecked(true);
        } else {
        	recommendSwitch.setChecked(false);
        }

    }

    /**
     * 绑定开关监听
     */
    private void initTitleBar() {
    	// Bound after the initial setChecked calls, so restoring the saved states writes nothing
    	// back.
    	pushSwitch.setOnCheckedListener(this);
        detailSwitch.setOnCheckedListener(this);
        messageSwitch.setOnCheckedListener(this);
        recommendSwitch.setOnCheckedListener(this);
    }
    
    /**
     * 开启推送子项
     */
    private void enableSubSwitches() {
        detailSwitch.setEnabled(true);
        messageSwitch.setEnabled(true);
        recommendSwitch.setEnabled(true);
    }
    
    /**
     * 关闭推送子项
     */
    private void disableSubSwitches() {
        detailSwitch.setEnabled(false);
        messageSwitch.setEnabled(false);
        recommendSwitch.setEnabled(false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.push_status_setting:
                if (isChecked) {
                    // The master switch stores only its own flag and toggles whether the
                    // sub-switches accept input; the sub-flags stay as they were.
                    AppSettings.setPushEnabled(true);
                    enableSubSwitches();
                } else {
                    AppSettings.setPushEnabled(false);
                    disableSubSwitches();
                }
                break;
            case R.id.push_detail_setting:
                // Each sub-switch writes only its own flag, copying isChecked.
                if (isChecked) {
                    AppSettings.setPushDetailEnabled(true);
                } else {
                    AppSettings.setPushDetailEnabled(false);
                }
                break;
            case R.id.push_message_setting:
                if (isChecked) {
                    AppSettings.setPushMessageEnabled(true);
                } else {
                    AppSettings.setPushMessageEnabled(false);
                }
                break;
            case R.id.push_recommend_setting:
                if (isChecked) {
                    AppSettings.setPushRecommendEnabled(true);
                } else {
                    AppSettings.setPushRecommendEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SDK 10 is the cutoff for showing the detail option; e.g. SDK_INT 9 hides it and forces
        // it off.
        isSupported =  Build.VERSION.SDK_INT >= 10;
        pushEnabled = AppSettings.isPushEnabled();
        detailEnabled = AppSettings.isPushDetailEnabled();

        messageEnabled = AppSettings.isPushMessageEnabled();
        recommendEnabled = AppSettings.isPushRecommendEnabled();
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsUtil.trackPage(getString(2131427993), 171000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.trackPage(getString(2131427993), 171000, false);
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
