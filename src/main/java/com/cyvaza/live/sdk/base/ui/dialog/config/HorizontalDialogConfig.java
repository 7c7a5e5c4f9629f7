package com.cyvaza.live.sdk.base.ui.dialog.config;

import android.app.Dialog;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * What the two-button dialog (LiveHorizontal2BtnDialog) shows: texts, the left (1, negative) and
 * right (2, positive) buttons with their look, the close button and the click listener.
 */
public class HorizontalDialogConfig {

    /** Told of the dialog's button clicks, with the config's data. */
    public interface OnButtonClickListener {
        void onNegativeClick(Dialog dialog, Object data);

        void onPositiveClick(Dialog dialog, Object data);
    }

    private String title;
    private String desc;
    private String button1Text;
    private String button2Text;
    private int button1Background = R.drawable.live_ui_base_dialog_btn1_bg;
    private int button2Background = R.drawable.live_ui_base_dialog_btn2_bg;
    private int button1TextColor = R.color.live_ui_base_dialog_btn1_text;
    private int button2TextColor = R.color.live_ui_base_dialog_btn2_text;
    private boolean button1Visible = true;
    private boolean button2Visible = true;
    private boolean closeVisible;
    private boolean cancelable = true;
    private boolean outsideCancelable = true;
    private boolean recyclable;
    private Object data;
    private OnButtonClickListener listener;

    public HorizontalDialogConfig setLeftButtonText(String text) {
        button1Text = text;
        return this;
    }

    public HorizontalDialogConfig setRightButtonText(String text) {
        button2Text = text;
        return this;
    }

    public HorizontalDialogConfig setMessage(String message) {
        desc = message;
        return this;
    }

    public HorizontalDialogConfig setShowLeftButton(boolean show) {
        button1Visible = show;
        return this;
    }

    public HorizontalDialogConfig setShowRightButton(boolean show) {
        button2Visible = show;
        return this;
    }

    /** The buttons' texts, the message and the listener under the names the match group's rows use. */
    public HorizontalDialogConfig setLeftText(String text) {
        return setLeftButtonText(text);
    }

    public HorizontalDialogConfig setRightText(String text) {
        return setRightButtonText(text);
    }

    public HorizontalDialogConfig setDesc(String desc) {
        return setMessage(desc);
    }

    public HorizontalDialogConfig setOnConfirmListener(OnButtonClickListener listener) {
        return setOnButtonClickListener(listener);
    }

    public HorizontalDialogConfig setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    public HorizontalDialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public HorizontalDialogConfig setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton1Text() {
        return button1Text;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public int getButton1Background() {
        return button1Background;
    }

    public int getButton2Background() {
        return button2Background;
    }

    public int getButton1TextColor() {
        return button1TextColor;
    }

    public int getButton2TextColor() {
        return button2TextColor;
    }

    public boolean isButton1Visible() {
        return button1Visible;
    }

    public boolean isButton2Visible() {
        return button2Visible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isRecyclable() {
        return recyclable;
    }

    public Object getData() {
        return data;
    }

    public OnButtonClickListener getListener() {
        return listener;
    }
}
