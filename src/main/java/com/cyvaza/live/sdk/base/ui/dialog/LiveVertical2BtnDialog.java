/*
 * Shows a dialog with a title, two buttons, a close icon, an optional checkbox row and an optional
 * extra line of text, all built from a VerticalDialogConfig. onCreate reads the config once to
 * fill in and show the views. Clicks go to the config's listener along with its data: the first
 * button reports a positive click and the second a negative one, the reverse of
 * LiveHorizontal2BtnDialog. The close icon calls the config's close listener and then dismisses,
 * and every dismiss drops the config.
 */
package com.cyvaza.live.sdk.base.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.utils.ViewStyler;
import com.cyvaza.live.sdk.base.ui.dialog.config.VerticalDialogConfig;

/**
 * 上下Dialog，包含2个按钮的样式
 */
public class LiveVertical2BtnDialog extends AppCompatDialog implements View.OnClickListener {


    private TextView titleView;

    private TextView button1, button2;

    private ImageView closeView;

    private LinearLayout checkboxArea;

    private CheckBox checkBox;

    private View dividerView;

    VerticalDialogConfig config;

    private TextView extendsText;


    public LiveVertical2BtnDialog(@NonNull Context context, VerticalDialogConfig config) {
        super(context);
        this.config = config;
        // As in the horizontal dialog, a MageActivity host gets a VerticalDialogLifecycle listener
        // for this dialog.
        if (context instanceof MageActivity) {
            ((MageActivity) context).addLifecycleListener(new VerticalDialogLifecycle(this));
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Unlike the horizontal dialog, this clears the config on every dismiss, whatever the
        // config says about recycling.
        config = null;
    }

    @Override
    public void onClick(View v) {
        // Here button1 maps to onPositiveClick and button2 maps to onNegativeClick.
        if (v.getId() == R.id.live_ui_base_dialog_btn1) {
            if (null != config.getListener()) {
                config.getListener().onPositiveClick(this, config.getData());
            }
        } else if (v.getId() == R.id.live_ui_base_dialog_btn2) {
            if (null != config.getListener()) {
                config.getListener().onNegativeClick(this, config.getData());
            }
        } else if (v.getId() == R.id.live_ui_base_dialog_close) {
            // The close listener is read before dismiss(), because dismiss() sets config to null
            // and the listener could not be reached afterwards.
            View.OnClickListener closeListener = config.getCloseListener();
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_base_room_link_mac_block);
        closeView = findViewById(R.id.live_ui_base_dialog_close);
        titleView = findViewById(R.id.live_ui_base_dialog_title);
        button1 = findViewById(R.id.live_ui_base_dialog_btn1);
        button2 = findViewById(R.id.live_ui_base_dialog_btn2);
        checkboxArea = findViewById(R.id.live_ui_base_dialog_checkbox_area);
        checkBox = findViewById(R.id.live_ui_base_dialog_checkbox);
        dividerView = findViewById(R.id.live_ui_base_dialog_view);
        extendsText = findViewById(R.id.live_ui_base_dialog_extends_tv);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        closeView.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //获取屏幕宽度
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        // The width is 90% of the display width, truncated: a 720 px display gives 648.
        lp.width = (int) (d.getWidth() * 0.9);//宽度按照设备的宽度 * 0.9
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));


        // The title is set as given, without the horizontal dialog's handling of empty text.
        titleView.setText(config.getTitle());
        setCancelable(config.isCancelable());
        setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        button1.setText(config.getButton1Text());
        button2.setText(config.getButton2Text());
        // Only the first button takes its background from the config; the second keeps the
        // layout's background and always gets ViewStyler.styleButton2.
        button1.setBackgroundResource(config.getButton1Background());

        // styleButton1 applies only when button1 uses the default background drawable.
        if (config.getButton1Background() == R.drawable.live_ui_base_dialog_btn1_bg) {
            ViewStyler.styleButton1(button1);
        }

        ViewStyler.styleButton2(button2, getContext());

        closeView.setOnClickListener(this);

        if (config.isCheckboxVisible()) {
            checkboxArea.setVisibility(View.VISIBLE);
            CompoundButton.OnCheckedChangeListener listener = config.getCheckboxListener();
            if (listener != null) {
                // The listener is attached before setChecked(true) so that it hears the box
                // turning checked. Without a listener, the box keeps the state it has in the
                // layout.
                checkBox.setOnCheckedChangeListener(listener);
                checkBox.setChecked(true);
            }
        } else {
            checkboxArea.setVisibility(View.GONE);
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
            // INVISIBLE keeps the close icon's space in the layout.
            closeView.setVisibility(View.INVISIBLE);
        }
        // The extra text is filled in only when the config flags it visible; otherwise the view is
        // removed from the layout.
        if (config.isExtendsVisible()) {
            extendsText.setVisibility(View.VISIBLE);
            extendsText.setText(config.getExtendsText());
        } else {
            extendsText.setVisibility(View.GONE);
        }
    }


}
