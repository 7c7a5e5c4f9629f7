package com.cyvaza.libs.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.setting.api.PushSettingApi;
import com.cyvaza.libs.setting.api.PushSwitchApi;
import com.cyvaza.libs.setting.view.OptionView;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;

/**
 * 推送提醒设置：推送开关与夜间免打扰。开关状态由 Api/Set/getOption 读出，改动经 PushSettingApi 存到服务器。
 */
public class PushSettingActivity extends JYFActivityTemplate implements OptionView {

    private JYF_SwitchView pushSwitch;
    private JYF_SwitchView nightPushSwitch;
    private PushSettingApi pushSettingApi;

    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.lib_setting_activity_push);
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_setting_push);
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);

        pushSettingApi = new PushSettingApi(this);
        pushSwitch = (JYF_SwitchView) findViewById(R.id.push_switch);
        nightPushSwitch = (JYF_SwitchView) findViewById(R.id.night_push_switch);
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSettingApi.setPushSwitch(isChecked ? 1 : 0);
            }
        });
        nightPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pushSettingApi.setNightPushType(isChecked ? 1 : 0);
            }
        });
        new PushSwitchApi().queryPushSwitch(this, this);
    }

    private void showState(int pushType, int nightPushType) {
        pushSwitch.setCheckedInListener(pushType == 1);
        nightPushSwitch.setCheckedInListener(nightPushType == 1);
    }

    @Override
    public void onOptionSet(int option, int switchState) {
        showState(option, switchState);
    }

    @Override
    public void onOptionChanged(int option, int switchState) {
        showState(option, switchState);
    }

    @Override
    public void onOptionRequestFailed(String errorMsg) {
        showMessage(errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onOptionChangeFailed(String errorMsg) {
        showMessage(errorMsg, Toast.LENGTH_SHORT);
    }

    /** PushSettingApi 的结果：服务器存下的推送开关与夜间设置。 */
    public void onPushOptionUpdated(int pushType, int nightPushType) {
        showState(pushType, nightPushType);
    }

    public void onPushOptionError(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public void onPushOptionFailure(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }
}
