package com.cyvaza.live.sdk.base.ui.dialog.config;

import android.view.View;
import android.widget.CompoundButton;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * What the stacked two-button dialog (LiveVertical2BtnDialog) shows: the title, the two buttons
 * (button 1 positive, button 2 negative) and their listener, the check box, the close button and an
 * extra line.
 */
public class VerticalDialogConfig {

    private String title;
    private String button1Text;
    private String button2Text;
    private int button1Background = R.drawable.live_ui_base_dialog_btn1_bg;
    private boolean button1Visible = true;
    private boolean button2Visible = true;
    private boolean checkboxVisible;
    private boolean closeVisible;
    private boolean extendsVisible;
    private String extendsText;
    private Object data;
    private HorizontalDialogConfig.OnButtonClickListener listener;
    private View.OnClickListener closeListener;
    private CompoundButton.OnCheckedChangeListener checkboxListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public VerticalDialogConfig setTitleText(String title) {
        this.title = title;
        return this;
    }

    /** setTitleText, setButton1Text, the extends text and setButton1Listener under the names the
     * group page's real-name dialog uses; its cancel settings are the dialog's (setCancelable). */
    public VerticalDialogConfig setTitle(String title) {
        return setTitleText(title);
    }

    public VerticalDialogConfig setButtonText(String text) {
        return setButton1Text(text);
    }

    public VerticalDialogConfig setContent(String content) {
        extendsText = content;
        extendsVisible = true;
        return this;
    }

    public VerticalDialogConfig setListener(HorizontalDialogConfig.OnButtonClickListener listener) {
        return setButton1Listener(listener);
    }

    public VerticalDialogConfig setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public VerticalDialogConfig setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public VerticalDialogConfig setButton1Text(String text) {
        button1Text = text;
        return this;
    }

    public VerticalDialogConfig setButton1Visible(boolean visible) {
        button1Visible = visible;
        return this;
    }

    public VerticalDialogConfig setButton2Visible(boolean visible) {
        button2Visible = visible;
        return this;
    }

    public VerticalDialogConfig setCheckboxVisible(boolean visible) {
        checkboxVisible = visible;
        return this;
    }

    /** The buttons' listener (button 1 is the positive one). */
    public VerticalDialogConfig setButton1Listener(HorizontalDialogConfig.OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getTitle() {
        return title;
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

    public boolean isButton1Visible() {
        return button1Visible;
    }

    public boolean isButton2Visible() {
        return button2Visible;
    }

    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public CompoundButton.OnCheckedChangeListener getCheckboxListener() {
        return checkboxListener;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    public boolean isExtendsVisible() {
        return extendsVisible;
    }

    public String getExtendsText() {
        return extendsText;
    }

    public Object getData() {
        return data;
    }

    public HorizontalDialogConfig.OnButtonClickListener getListener() {
        return listener;
    }
}
