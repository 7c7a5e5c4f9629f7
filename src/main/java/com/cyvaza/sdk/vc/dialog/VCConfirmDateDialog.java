/*
 * Shows a date-confirmation dialog with the appointment time and a reminder tip, and offers a way
 * to the push-notification settings when push is off. The caller must call setAppointment before
 * the dialog is shown, because onCreate ends with _updateContent, which reads the appointment's
 * time. The push switch is read from a cache under a key chosen by which of two platform flags is
 * set. The same flags decide which settings screen onClick opens.
 */
package com.cyvaza.sdk.vc.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.DateUtil;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.framework.bean.FlashConfig;

public class VCConfirmDateDialog extends AppCompatDialog implements View.OnClickListener {


    public VCConfirmDateDialog(@NonNull Context context) {
        super(context);
    }

    private boolean pushEnabled = false;
    private VCMyAppointmentModel appointment;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_vc_confirm_date_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvContent = findViewById(R.id.tv_content);

        FlashConfig config = VideoChatConfig.getInstance().getFlashConfig();
        if(config != null){
            tvContent.setText(config.getConfirmTip());
        }

        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_open).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.tv_content);

        // The Cyvaza check runs second, so if both flags are true its switch wins. With neither,
        // pushEnabled stays false and both buttons show.
        if(VideoChatConfig.getInstance().isBaihe()){
            pushEnabled = CacheStore.getInstance().getBoolean("baihe", "pushSwitch");
        }

        if(VideoChatConfig.getInstance().isCyvaza()){
            pushEnabled = CacheStore.getInstance().getBoolean("cyvaza", "pushSwitch");
        }


        // When push is already on, both buttons are hidden, because each one only opens or defers
        // the push settings; the close view stays.
        if (pushEnabled) {
            findViewById(R.id.btn_open).setVisibility(View.GONE);
            findViewById(R.id.btn_later).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_open).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_later).setVisibility(View.VISIBLE);
        }

        setCanceledOnTouchOutside(true);
        // Rebuilds tv_content from scratch, replacing the text set near the start of onCreate.
        _updateContent();
    }

    private void _updateContent() {
        StringBuilder contentAppended = new StringBuilder();
        // The first line is the appointment time formatted as year-month-day hour:minute, followed
        // by a newline.
        contentAppended.append("约会时间：").append(DateUtil.format(appointment.getDateTime(), "yyyy-MM-dd HH:mm")).append("\n");
        FlashConfig config = VideoChatConfig.getInstance().getFlashConfig();
        // The configured tip is used only when the config exists and the tip is non-empty;
        // otherwise a built-in reminder about the room opening 15 minutes early is appended.
        if (config != null && !config.getConfirmTip().isEmpty()) {
            contentAppended.append(config.getConfirmTip());
        } else {
            contentAppended.append("视频约会房间提前15分钟开启\n请合理安排时间，准时赴约");
        }
        contentView.setText(contentAppended.toString());
    }

    public void setAppointment(VCMyAppointmentModel appointment) {
        this.appointment = appointment;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_close) {

            dismiss();

        } else if (v.getId() == R.id.btn_open) {

            VideoChatConfig.getInstance().getBehavior().track(getContext(), "约会列表-待确认的详情弹层约会确认弹层-点击开启push|62.278");

            //百合与佳缘的推送设置页不同
            if(VideoChatConfig.getInstance().isBaihe()){
                ActivityJumper.of("BHNotificationSettingActivity").go(getContext());
            }

            if(VideoChatConfig.getInstance().isCyvaza()){
                ActivityJumper.of("SettingPush").go(getContext());
            }

            dismiss();

        } else if (v.getId() == R.id.btn_later) {

            VideoChatConfig.getInstance().getBehavior().track(getContext(), "约会列表-待确认的详情弹层约会确认弹层-点击稍后开启|62.279");
            dismiss();
        }

    }
}
