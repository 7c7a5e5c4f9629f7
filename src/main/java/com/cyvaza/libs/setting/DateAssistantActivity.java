/*
 * Shows the date assistant on/off switch, first from the value cached in UserPrefs and then from
 * the server through DateAssistantPresenter. User toggles go to the presenter as state 1 (on) or 2
 * (off). Load and set results are written back to UserPrefs. A failed set flips the switch back
 * without sending another request, using requestedChecked and revertingSwitch.
 */
package com.cyvaza.libs.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.setting.api.DateAssistantPresenter;
import com.cyvaza.libs.setting.callback.DateAssistantView;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;

/**
 * 简要描述：约会小助手
 * <p>
 */

public class DateAssistantActivity extends JYFActivityTemplate implements DateAssistantView {
    private JYF_SwitchView dateAssistantSwitch;
    private DateAssistantPresenter dateAssistantPresenter;
    // 最近一次发送给服务器的开关状态，以及是否正在回退开关
    private boolean requestedChecked;
    /**
     * revertingSwitch is true only while onSetHelperFailed flips the switch, so the listener can
     * tell a revert apart from a user toggle.
     */
    private boolean revertingSwitch;
    // 头部栏左边返回箭头的点击事件
    private ActivityListener backClickListener = new ActivityListener() {

        @Override
        public void onViewClicked(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    @Override
    public void saveInstanceData(Bundle savedInstanceState) {
        super.saveInstanceData(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.lib_setting_activity_date_assitant);

        // 找到头部栏的标题控件，并且设置标题文字
        TextView titleTv = (TextView) findViewById(R.id.banner_title);
        titleTv.setText(R.string.lib_setting_date_assistant);

        // 头部栏的返回箭头，设置点击效果
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);

        dateAssistantSwitch = (JYF_SwitchView) findViewById(R.id.date_assistant_switch);
        dateAssistantSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The presenter is still null when onCreate applies the cached value just below,
                // so that first setChecked sends no request.
                if (dateAssistantPresenter != null && !revertingSwitch) {
                    requestedChecked = isChecked;
                    // Checked maps to 1 and unchecked to 2, the same codes showHelperState reads.
                    dateAssistantPresenter.setHelperState(isChecked ? 1 : 2);
                }
            }
        });
        // 先从本地更新开关的状态
        dateAssistantSwitch.setChecked(UserPrefs.getDateAssistantStatus() == 1 ? true : false);
        // 请求约会小助手状态
        dateAssistantPresenter = new DateAssistantPresenter(this);
        dateAssistantPresenter.loadHelperState();
    }


    @Override
    public void showHelperState(int state) {
        // 显示约会小助手状态
        UserPrefs.setDateAssistantStatus(state);
        // The raw state is cached before it is mapped. Any value other than 1 or 2, for example 0,
        // turns the switch on here. The cached 0 then fails the == 1 test in onCreate, so the next
        // launch first shows the switch off.
        if (state == 1) {// 返回1-接受
            dateAssistantSwitch.setChecked(true);
        } else if (state == 2) {// 返回2-拒绝
            dateAssistantSwitch.setChecked(false);
        } else {// 返回其他值默认为接受，控制开关打开
            dateAssistantSwitch.setChecked(true);
        }
    }

    @Override
    public void onHelperStateSet(int state) {
        UserPrefs.setDateAssistantStatus(state);
    }

    /**
     * On a failed load, the switch keeps the value taken from UserPrefs.
     */
    @Override
    public void onQueryHelperFailed(String errorMsg) {

    }

    @Override
    public void onSetHelperFailed(String errorMsg) {
        // 设置失败，开关回退到请求之前的状态，不再发送请求
        revertingSwitch = true;
        // Example: turning the switch on sets requestedChecked to true and sends 1. On failure the
        // switch is set back to false, while the flag keeps the listener from sending 2.
        dateAssistantSwitch.setChecked(!requestedChecked);
        revertingSwitch = false;
    }
}
