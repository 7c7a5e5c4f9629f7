/*
 * Shows a fixed description layout with a single close button. onCreate sizes the dialog to 70% of
 * the screen width, which is 756 pixels on a 1080-pixel screen, and tints the close icon.
 */
package com.cyvaza.lib.profile.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.lib.profile.R;

/**
 * 炎值说明的弹窗
 */
public class DescriptionDialog extends Dialog implements View.OnClickListener{

    private ImageView closeView;
    private MageActivity activity;

    public DescriptionDialog(@NonNull MageActivity act) {
        super(act, R.style.dialog_untran);
        this.activity = act;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_profile_yanzhi_dialog_yanzhi_description);

        // 根据屏幕宽度设置弹窗宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.7);
        getWindow().setAttributes(params);

        closeView = findViewById(R.id.iv_close);
        // The white close icon is wrapped so that setTintList also works on older platforms, and
        // it is then tinted one blue for every state.
        Drawable drawable = DrawableCompat.wrap(activity.getResources().getDrawable(R.drawable.ic_close_white_48dp));
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        closeView.setImageDrawable(drawable);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the close button is wired to this listener.
        if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
