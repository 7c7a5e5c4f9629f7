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
import com.cyvaza.libs.setting.api.SendLimitApi;
import com.cyvaza.libs.setting.api.SendLimitSetter;
import com.cyvaza.libs.setting.bean.SendLimitBean;
import com.cyvaza.libs.setting.view.RequestView;
import com.cyvaza.libs.setting.view.SendLimitView;
import com.cyvaza.libs.setting.widget.JYF_SwitchView;

/**
 * 发信设置：SendLimitApi 读出的各项发信限制，每个开关经 SendLimitSetter 以其名称改动，改后重新读出。
 */
public class MessageSettingActivity extends JYFActivityTemplate implements SendLimitView, RequestView {

    private static final String SOURCE = "setting";
    private static final String[] FLAGS = {
            SendLimitSetter.NEED_REALNAME, SendLimitSetter.NEED_MATCH, SendLimitSetter.NEED_QUESTION,
            SendLimitSetter.CANNOT_REPEAT, SendLimitSetter.MSG_DESTROY, SendLimitSetter.SHOW_POP};
    private static final int[] SWITCH_IDS = {
            R.id.switch_need_realname, R.id.switch_need_match, R.id.switch_need_question,
            R.id.switch_cannot_repeat, R.id.switch_msg_destroy, R.id.switch_show_pop};

    private final JYF_SwitchView[] switches = new JYF_SwitchView[FLAGS.length];
    private SendLimitApi sendLimitApi;
    private SendLimitSetter sendLimitSetter;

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
        setContentView(R.layout.lib_setting_activity_message);
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_setting_message);
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);

        sendLimitApi = new SendLimitApi(this);
        sendLimitSetter = new SendLimitSetter(this);
        for (int i = 0; i < FLAGS.length; i++) {
            final String flag = FLAGS[i];
            switches[i] = (JYF_SwitchView) findViewById(SWITCH_IDS[i]);
            switches[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    sendLimitSetter.updateMatchFlag(MessageSettingActivity.this, flag, SOURCE);
                }
            });
        }
        sendLimitApi.loadSendLimit(this, SOURCE);
    }

    @Override
    public void onSendLimitLoaded(SendLimitBean bean) {
        // SendLimitApi 把各项读进 bean 的字段，顺序同 FLAGS
        int[] values = {bean.maxCount, bean.period, bean.usedCount, bean.resetHour, bean.vipMaxCount, bean.vipPeriod};
        for (int i = 0; i < values.length; i++) {
            switches[i].setCheckedInListener(values[i] == 1);
        }
    }

    @Override
    public void onSendLimitError(String error) {
        showMessage(error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestSucceeded() {
        sendLimitApi.loadSendLimit(this, SOURCE);
    }

    @Override
    public void onRequestError(String errorMsg) {
        showMessage(errorMsg, Toast.LENGTH_SHORT);
        sendLimitApi.loadSendLimit(this, SOURCE);
    }
}
