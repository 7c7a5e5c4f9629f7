package com.cyvaza.sdk.flash.framework.dialog.params;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.dialog.LibFFCustomDialog;

/**
 * What a LibFFCustomDialog shows: title, content, hint, the two buttons (left and right) and the
 * callback that hears them. A part without a text stays hidden.
 */
public class CustomDialogParams {

    /** The dialog's two buttons; the dialog stays open unless the callback dismisses it. */
    public interface ClickCallback {
        void onLeftClick(LibFFCustomDialog dialog, Object tag);

        void onRightClick(LibFFCustomDialog dialog, Object tag);
    }

    private String title;
    private String content;
    private String hint;
    private String leftText;
    private String rightText;
    private float contentTextSize;
    private boolean cancelable = true;
    private boolean autoRelease = true;
    private Object tag;
    private ClickCallback clickCallback;

    public CustomDialogParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogParams setContent(String content) {
        this.content = content;
        return this;
    }

    public CustomDialogParams setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public CustomDialogParams setLeftButtonText(String text) {
        this.leftText = text;
        return this;
    }

    public CustomDialogParams setRightButtonText(String text) {
        this.rightText = text;
        return this;
    }

    public CustomDialogParams setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public CustomDialogParams setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public CustomDialogParams setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getHint() {
        return hint;
    }

    public String getLeftText() {
        return leftText;
    }

    public String getRightText() {
        return rightText;
    }

    public int getLeftBackgroundRes() {
        return R.drawable.lib_vc_dialog_button_left;
    }

    public int getRightBackgroundRes() {
        return R.drawable.lib_vc_dialog_button_right;
    }

    public float getContentTextSize() {
        return contentTextSize;
    }

    public boolean isLeftVisible() {
        return leftText != null;
    }

    public boolean isRightVisible() {
        return rightText != null;
    }

    public boolean isTitleVisible() {
        return title != null;
    }

    public boolean isHintVisible() {
        return hint != null;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isAutoRelease() {
        return autoRelease;
    }

    public Object getTag() {
        return tag;
    }

    public ClickCallback getClickCallback() {
        return clickCallback;
    }
}
