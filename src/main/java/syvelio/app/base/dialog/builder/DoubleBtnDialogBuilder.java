package syvelio.app.base.dialog.builder;

import android.content.Context;

import syvelio.app.base.dialog.ABDoubleBtnDialog;

/**
 * Builds an {@link ABDoubleBtnDialog}: texts, which buttons show, whether back cancels it, a tag
 * handed back on each click, and the click listener.
 */
public class DoubleBtnDialogBuilder {

    public interface OnButtonClickListener {
        void onCancelClick(ABDoubleBtnDialog dialog, Object tag);

        void onConfirmClick(ABDoubleBtnDialog dialog, Object tag);
    }

    private String title = "";
    private String message = "";
    private String cancelText = "";
    private String confirmText = "";
    private boolean cancelable = true;
    private boolean cancelVisible = true;
    private boolean confirmVisible = true;
    private Object tag;
    private OnButtonClickListener listener;

    public DoubleBtnDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DoubleBtnDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public DoubleBtnDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public DoubleBtnDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public DoubleBtnDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DoubleBtnDialogBuilder setButtonsVisible(boolean cancelVisible, boolean confirmVisible) {
        this.cancelVisible = cancelVisible;
        this.confirmVisible = confirmVisible;
        return this;
    }

    public DoubleBtnDialogBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public DoubleBtnDialogBuilder setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ABDoubleBtnDialog create(Context context) {
        return new ABDoubleBtnDialog(context, this);
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getCancelText() { return cancelText; }
    public String getConfirmText() { return confirmText; }
    public boolean isCancelable() { return cancelable; }
    public boolean isCancelVisible() { return cancelVisible; }
    public boolean isConfirmVisible() { return confirmVisible; }
    public Object getTag() { return tag; }
    public OnButtonClickListener getListener() { return listener; }
}
