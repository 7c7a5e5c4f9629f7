/*
 * Wraps a Dialog that floats over the screen while a voice clip is recorded and switches between
 * three looks: cancel hint with icon and volume image, remaining time, and hand-up cancel. show()
 * inflates a new Dialog and caches its child views. Every other method changes those views only
 * while that dialog is showing, so calls before show() or after dismiss() do nothing. Each look
 * moves the container and the hint with margins given in dp, and chooses which of the icon, volume
 * and time views are visible.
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
public class AudioRecorderDialog {

    /**
     * Recreated by every show() and set back to null by dismiss(); the null-and-showing check on
     * it makes each other method a no-op outside a visible dialog.
     */
    private Dialog dialog;
    private LinearLayout layout;
    private ImageView iconView;
    private ImageView voiceView;
    private TextView timeView;
    private TextView hintView;

    private Context context;

    public AudioRecorderDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示录音框
     */
    public void show() {

        // A new Dialog and view tree are built on each call, so the view fields below always point
        // at the latest layout. Calling show() twice without dismiss() leaves the first dialog
        // open but no longer referenced.
        dialog = new Dialog(context, R.style.Cmn_theme_audioDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.cmn_bh_audio_dialog, null);
        dialog.setContentView(view);

        layout = (LinearLayout) view.findViewById(R.id.cmn_dialog_layout);
        iconView = (ImageView) view.findViewById(R.id.cmn_dialog_icon);
        voiceView = (ImageView) view.findViewById(R.id.cmn_dialog_voice);
        timeView = (TextView) view.findViewById(R.id.cmn_dialog_time);
        hintView = (TextView) view.findViewById(R.id.cmn_dialog_text);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showWantCancel() {
        if (dialog != null && dialog.isShowing()) {
            // These casts require the container and the hint to sit directly in a RelativeLayout
            // in the inflated layout. DensityUtil turns the dp margins into pixels for the screen.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 37.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 21.0F);
            hintView.setLayoutParams(textParams);

            iconView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            voiceView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.cmn_bh_audio_pop_layer_icon);
            hintView.setText(R.string.cmn_bh_voice_cancel);
        }
    }

    public void showRemainTime(String time) {
        if (dialog != null && dialog.isShowing()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 13.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 14.0F);
            hintView.setLayoutParams(textParams);

            iconView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(time);
            hintView.setText(R.string.cmn_bh_remain_time_cancel);
        }
    }

    public void showHandUpCancel() {
        if (dialog != null && dialog.isShowing()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(context, 34.0F);
            layout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) hintView.getLayoutParams();
            textParams.bottomMargin = DensityUtil.dp2px(context, 21.0F);
            hintView.setLayoutParams(textParams);

            iconView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
            voiceView.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.cm_bh_audio_cancel);
            hintView.setText(R.string.cmn_bh_hand_up_cancel);
        }
    }

    /**
     * 根据当前的音量显示相对应的图片
     */
    public void setVolumeLevel(int level) {
        // The level is appended to a name that is looked up at runtime, so level 3 resolves the
        // drawable named cmn_amp3; each level that is passed needs a drawable with exactly that
        // name.
        if (dialog != null && dialog.isShowing()) {
            int resId = context.getResources().getIdentifier("cmn_amp" + level,
                    "drawable", context.getPackageName());
            voiceView.setImageResource(resId);
        }
    }

    /**
     * Nulling the field after dismissing means later state calls do nothing until show() builds a
     * new dialog.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
