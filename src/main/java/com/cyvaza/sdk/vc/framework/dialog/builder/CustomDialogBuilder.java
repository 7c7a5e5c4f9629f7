package com.cyvaza.sdk.vc.framework.dialog.builder;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.framework.dialog.LibFFCustomDialog;

/**
 * What a LibFFCustomDialog shows: its message and two buttons, cancel on the left and confirm on
 * the right, and the callback that hears them.
 */
public class CustomDialogBuilder {

    /** The dialog's buttons: the left one cancels, the right one confirms. */
    public interface CustomDialogCallback {

        void onConfirm(LibFFCustomDialog dialog, Object tag);

        void onCancel(LibFFCustomDialog dialog, Object tag);

        default void onLeftButtonClick(LibFFCustomDialog dialog, Object tag) {
            onCancel(dialog, tag);
        }

        default void onRightButtonClick(LibFFCustomDialog dialog, Object tag) {
            onConfirm(dialog, tag);
        }
    }

    private String title;
    private String content;
    private String hint;
    private String confirmText;
    private String cancelText;
    private CustomDialogCallback callback;
    private Object data;

    public CustomDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CustomDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.content = message;
        return this;
    }

    public CustomDialogBuilder setCallback(CustomDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public CustomDialogCallback getCallback() {
        return callback;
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

    public String getLeftButtonText() {
        return cancelText;
    }

    public String getRightButtonText() {
        return confirmText;
    }

    public int getLeftButtonBackground() {
        return R.drawable.lib_vc_dialog_button_left;
    }

    public int getRightButtonBackground() {
        return R.drawable.lib_vc_dialog_button_right;
    }

    public Object getData() {
        return data;
    }

    public float getContentTextSize() {
        return 0;
    }

    public boolean isLeftButtonVisible() {
        return cancelText != null;
    }

    public boolean isRightButtonVisible() {
        return confirmText != null;
    }

    public boolean isTitleVisible() {
        return title != null;
    }

    public boolean isHintVisible() {
        return hint != null;
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isAutoRelease() {
        return false;
    }
}
