/*
 * Shows a dialog with a title, a description, two buttons side by side and a close icon, all
 * driven by the HorizontalDialogConfig given to the constructor. The views exist only after
 * onCreate, which reads the config once to set texts, colours, backgrounds and visibility;
 * setTitleText and setDescText can change the texts afterwards. Button clicks go to the config's
 * listener along with the config's data: the first button reports a negative click and the second
 * a positive one. The close icon dismisses the dialog, and dismissing drops the config when the
 * config reports itself recyclable.
 */
package com.cyvaza.live.sdk.base.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.utils.ViewStyler;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;

/**
 * 左右Dialog，包含2个按钮的样式
 */
public class LiveHorizontal2BtnDialog extends AppCompatDialog implements View.OnClickListener {


    private TextView titleView;

    private TextView descView;

    /**
     * button1 reports onNegativeClick and button2 reports onPositiveClick.
     */
    private TextView button1, button2;

    private ImageView closeView;

    /**
     * Set by the constructor and read throughout onCreate and onClick; dismiss may set it to null.
     */
    HorizontalDialogConfig config;

    public LiveHorizontal2BtnDialog(@NonNull Context context, HorizontalDialogConfig config) {
        super(context);
        this.config = config;
        // When the host is a MageActivity, a HorizontalDialogLifecycle holding this dialog is
        // registered with it as a lifecycle listener.
        if (context instanceof MageActivity) {
            ((MageActivity) context).addLifecycleListener(new HorizontalDialogLifecycle(this));
        }
    }

    /**
     * Before onCreate has run, descView is null and the call does nothing; the text is not kept,
     * so onCreate still shows the config's description.
     */
    public void setDescText(String desc) {
        if (descView != null) {
            descView.setText(desc);
        }
    }

    /**
     * Like setDescText, this does nothing until onCreate has found titleView.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The config is cleared only after super.dismiss() has run; a config that is not
        // recyclable stays attached to the dialog.
        if (null != config && config.isRecyclable()) {
            config = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The order is the reverse of LiveVertical2BtnDialog: here btn1 is the negative action.
        if (v.getId() == R.id.live_ui_base_dialog_btn1) {
            if (null != config.getListener()) {
                config.getListener().onNegativeClick(this, config.getData());
            }
        } else if (v.getId() == R.id.live_ui_base_dialog_btn2) {
            if (null != config.getListener()) {
                config.getListener().onPositiveClick(this, config.getData());
            }
        } else if (v.getId() == R.id.live_ui_base_dialog_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_base_room_horizontal_dialog);
        closeView = findViewById(R.id.live_ui_base_dialog_close);
        titleView = findViewById(R.id.live_ui_base_dialog_title);
        descView = findViewById(R.id.live_ui_base_dialog_desc);
        button1 = findViewById(R.id.live_ui_base_dialog_btn1);
        button2 = findViewById(R.id.live_ui_base_dialog_btn2);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        closeView.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //获取屏幕宽度
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        // The width is 90% of the display width, truncated to an int: a 1080 px display gives 972.
        // The height stays as the window attributes already had it.
        lp.width = (int) (d.getWidth() * 0.9);//宽度按照设备的宽度 * 0.9
        getWindow().setAttributes(lp);

        // Colour 0 is fully transparent ARGB, so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Both cancel flags come from the config and are applied every time onCreate runs.
        setCancelable(config.isCancelable());
        setCanceledOnTouchOutside(config.isOutsideCancelable());

        // When only one of title and description is non-empty, that text is shown in descView and
        // titleView is hidden. A title "Tip" with an empty description shows "Tip" in descView. If
        // both are empty, descView still shows the empty title.
        if (!TextUtils.isEmpty(config.getTitle()) && !TextUtils.isEmpty(config.getDesc())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(config.getTitle());
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getDesc());
        } else if (TextUtils.isEmpty(config.getTitle()) && !TextUtils.isEmpty(config.getDesc())) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getDesc());
        } else if (!TextUtils.isEmpty(config.getTitle()) && TextUtils.isEmpty(config.getDesc())) {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(config.getTitle());
        }

        button1.setText(config.getButton1Text());
        button2.setText(config.getButton2Text());

        button1.setBackgroundResource(config.getButton1Background());
        button2.setBackgroundResource(config.getButton2Background());

        // The config holds colour resource ids, which are resolved here through the context's
        // resources.
        button1.setTextColor(getContext().getResources().getColor(config.getButton1TextColor()));
        button2.setTextColor(getContext().getResources().getColor(config.getButton2TextColor()));


        // ViewStyler's extra styling is applied only when the second button uses the default
        // background drawable.
        if (config.getButton2Background() == R.drawable.live_ui_base_dialog_btn2_bg) {
            ViewStyler.styleButton2(button2, getContext());
        }

        if (config.isButton1Visible()) {
            button1.setVisibility(View.VISIBLE);
        } else {
            button1.setVisibility(View.GONE);
        }

        if (config.isButton2Visible()) {
            button2.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }

        if (config.isCloseVisible()) {
            closeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the close icon keeps its space in the layout.
            closeView.setVisibility(View.INVISIBLE);
        }


    }


}
