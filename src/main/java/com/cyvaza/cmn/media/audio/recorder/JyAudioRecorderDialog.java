/*
 * Floating dialog that the record button shows while a voice clip is recorded, with three looks:
 * elapsed time with icon and volume image, a bare remaining-seconds counter, and hand-up cancel
 * with a time. show() inflates a new Dialog and caches its views. Every other method changes them
 * only while that dialog is showing, so calls before show() or after dismiss() are ignored. Each
 * look sets margins in dp converted to pixels and chooses which of the icon, volume, time and
 * remaining-time views are visible.
 */
package com.cyvaza.cmn.media.audio.recorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.DensityUtil;

import com.cyvaza.cmn.media.R;

/**
 * 描述：录音浮层。
 */
public class JyAudioRecorderDialog {

    /**
     * Set by show() and cleared by dismiss(); it gates every other method.
     */
    private Dialog dialog;
    private LinearLayout layout;
    private ImageView iconView;
    private ImageView voiceView;
    /**
     * remainTimeView gets the bare countdown number, while timeView gets an s suffix.
     */
    private TextView remainTimeView;
    private TextView timeView;
    private TextView hintView;

    private Context context;

    public JyAudioRecorderDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示录音框
     */
    public void show() {

        // A fresh Dialog is built on each call, and the view fields are rebound to it.
        dialog = new Dialog(context, R.style.Cmn_theme_audioDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cmn_jy_audio_dialog, null);
        dialog.setContentView(view);

        layout = (LinearLayout) view.findViewById(R.id.cmn_dialog_layout);
        iconView = (ImageView) view.findViewById(R.id.cmn_dialog_icon);
        voiceView = (ImageView) view.findViewById(R.id.cmn_dialog_voice);
        remainTimeView = (TextView) view.findViewById(R.id.cmn_dialog_remain_time);
        timeView = (TextView) view.findViewById(R.id.cmn_dialog_time);
        hintView = (TextView) view.findViewById(R.id.cmn_dialog_text);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showRecordingTime(String time) {
        if (dialog != null && dialog.isShowing()) {
            // These casts need the container, hint and time views to be direct children of
            // RelativeLayouts in the layout file.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 21.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 19.0F);
            hintView.setLayoutParams(textParams);

            RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
            timeParams.topMargin = DensityUtil.dp2px(context, 8.0F);
            timeView.setLayoutParams(timeParams);

            hintView.setLayoutParams(textParams);

            iconView.setVisibility(View.VISIBLE);
            remainTimeView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.VISIBLE);
            // The button passes the seconds recorded, so 15 is shown as 15s.
            timeView.setText(time + "s");
            iconView.setImageResource(R.drawable.cmn_jy_audio_pop_layer_icon);
            hintView.setText(R.string.cmn_jy_voice_cancel);
        }
    }

    public void showRemainTime(String time) {
        if (dialog != null && dialog.isShowing()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 10.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 16.0F);
            hintView.setLayoutParams(textParams);

            iconView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            remainTimeView.setVisibility(View.VISIBLE);
            // No suffix here; the button passes the seconds left, for example 9 when 9800 ms
            // remain.
            remainTimeView.setText(time);
            timeView.setVisibility(View.GONE);
            hintView.setText(R.string.cmn_jy_remain_time_cancel);
        }
    }

    public void showHandUpCancel(String time) {
        if (dialog != null && dialog.isShowing()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 21.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 19.0F);
            hintView.setLayoutParams(textParams);


            // textParams is reused for the time view's own parameters, which are separate from the
            // hint's parameters set above.
            textParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
            textParams.topMargin = DensityUtil.dp2px(context, 19.0F);
            timeView.setLayoutParams(textParams);

            iconView.setVisibility(View.VISIBLE);
            remainTimeView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time + "s");
            iconView.setImageResource(R.drawable.cm_jy_audio_cancel);
            hintView.setText(R.string.cmn_jy_hand_up_cancel);
        }
    }

    /**
     * 根据当前的音量显示相对应的图片
     */
    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // The zero is part of the name, so level 3 looks up the drawable named cmn_amp03.
            int resId = context.getResources().getIdentifier("cmn_amp0" + level,
                    "drawable", context.getPackageName());
            voiceView.setImageResource(resId);
        }
    }

    /**
     * After this, state calls are ignored until show() builds a new dialog.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
