package syvelio.framework.dialog.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import syvelio.framework.dialog.controller.OnDialogItemClickListener;
import syvelio.framework.popup.dialog.OnItemClickListener;
import syvelio.framework.popup.dialog.PopupDialog;

/**
 * Builds and shows the framework's dialogs: a title (optionally centred, with a subtitle), a message
 * or a list of items, up to two buttons, a width in dp and whether it can be cancelled. A list built
 * over an adapter ({@link #build()}) becomes a {@link PopupDialog} placed at the given gravity.
 * The setters have the several names the app's screens call them by; each returns this builder.
 */
public class BaseDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence subtitle;
    private boolean titleCenter;
    private CharSequence message;
    private CharSequence[] items;
    private DialogInterface.OnClickListener itemsListener;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private boolean singleButton;
    private boolean cancelable = true;
    private int gravity = Gravity.CENTER;
    private ListAdapter adapter;
    private OnDialogItemClickListener dialogItemClickListener;
    private OnItemClickListener popupItemClickListener;

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private CharSequence text(int resId) {
        return context.getText(resId);
    }

    // ---- title and text ----------------------------------------------------------------------

    public BaseDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public BaseDialogBuilder setTitle(int resId) {
        return setTitle(text(resId));
    }

    public BaseDialogBuilder title(CharSequence title) {
        return setTitle(title);
    }

    public BaseDialogBuilder title(int resId) {
        return setTitle(resId);
    }

    /** A second line shown under the title, above the message. */
    public BaseDialogBuilder setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public BaseDialogBuilder setTitleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
        return this;
    }

    public BaseDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public BaseDialogBuilder setMessage(int resId) {
        return setMessage(text(resId));
    }

    public BaseDialogBuilder message(CharSequence message) {
        return setMessage(message);
    }

    public BaseDialogBuilder setContent(CharSequence message) {
        return setMessage(message);
    }

    public BaseDialogBuilder setContent(int resId) {
        return setMessage(resId);
    }

    public BaseDialogBuilder content(CharSequence message) {
        return setMessage(message);
    }

    // ---- items -------------------------------------------------------------------------------

    /** The rows of a list dialog; the listener gets the index of the row tapped. */
    public BaseDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemsListener = listener;
        return this;
    }

    public BaseDialogBuilder items(CharSequence[] items, DialogInterface.OnClickListener listener) {
        return setItems(items, listener);
    }

    public BaseDialogBuilder setMessages(CharSequence[] messages, DialogInterface.OnClickListener listener) {
        return setItems(messages, listener);
    }

    /** The rows of the popup that {@link #build()} makes. */
    public BaseDialogBuilder setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseDialogBuilder setOnItemClickListener(OnDialogItemClickListener listener) {
        this.dialogItemClickListener = listener;
        return this;
    }

    public BaseDialogBuilder setOnItemClickListener(OnItemClickListener listener) {
        this.popupItemClickListener = listener;
        return this;
    }

    /** Where the popup that {@link #build()} makes sits on the screen (a {@link Gravity} value). */
    public BaseDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    // ---- buttons -----------------------------------------------------------------------------

    public BaseDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public BaseDialogBuilder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text(resId), listener);
    }

    public BaseDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public BaseDialogBuilder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text(resId), listener);
    }

    public BaseDialogBuilder positiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public BaseDialogBuilder negativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public BaseDialogBuilder setConfirmButton(int resId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(resId, listener);
    }

    public BaseDialogBuilder setCancelButton(int resId, DialogInterface.OnClickListener listener) {
        return setNegativeButton(resId, listener);
    }

    public BaseDialogBuilder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public BaseDialogBuilder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    /** The only button of a one-button dialog. */
    public BaseDialogBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setSingleButton(true);
        return setPositiveButton(text, listener);
    }

    public BaseDialogBuilder button(CharSequence text, DialogInterface.OnClickListener listener) {
        return setButton(text, listener);
    }

    /** With true only the positive button shows. */
    public BaseDialogBuilder setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public BaseDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BaseDialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    // ---- showing -----------------------------------------------------------------------------

    /** The alert dialog made of what was set, not shown yet. */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleCenter && !TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int padding = dp(16);
            titleView.setPadding(padding, padding, padding, 0);
            builder.setCustomTitle(titleView);
        } else if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CharSequence text = message;
        if (!TextUtils.isEmpty(subtitle)) {
            text = TextUtils.isEmpty(message) ? subtitle : TextUtils.concat(subtitle, "\n\n", message);
        }
        if (items != null) {
            builder.setItems(items, itemsListener);
        } else if (!TextUtils.isEmpty(text)) {
            builder.setMessage(text);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null && !singleButton) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.setCancelable(cancelable);
        return builder.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

    /** Shows the dialog this many dp wide. */
    public AlertDialog show(int widthDp) {
        AlertDialog dialog = show();
        Window window = dialog.getWindow();
        if (window != null && widthDp > 0) {
            window.setLayout(dp(widthDp), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Shows the dialog; with false a touch outside it does not close it. */
    public AlertDialog show(boolean cancelOnTouchOutside) {
        AlertDialog dialog = show();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return dialog;
    }

    public AlertDialog showWithWidth(int widthDp) {
        return show(widthDp);
    }

    public AlertDialog showDialog(int widthDp) {
        return show(widthDp);
    }

    /** Shows the dialog this many dp wide. */
    public AlertDialog setWidth(int widthDp) {
        return show(widthDp);
    }

    /** Shows the dialog after this many milliseconds. */
    public void setDelay(int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, delayMillis);
    }

    /** A popup listing the adapter's rows (or the items) at the gravity set; a tap reaches the item listeners. */
    public PopupDialog build() {
        ListAdapter rows = adapter;
        if (rows == null) {
            rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                    items == null ? new CharSequence[0] : items);
        }
        PopupDialog popup = new PopupDialog(context, rows, gravity) {
            @Override
            protected void onItemClick(Object item, android.view.View view, int index) {
                if (popupItemClickListener != null) {
                    popupItemClickListener.onItemClick(this, item, view, index);
                }
                if (dialogItemClickListener != null) {
                    dialogItemClickListener.onItemClick(this, item, view, index);
                }
                if (itemsListener != null) {
                    itemsListener.onClick(this, index);
                }
            }
        };
        popup.setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            popup.setTitle(title);
        }
        return popup;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }
}
