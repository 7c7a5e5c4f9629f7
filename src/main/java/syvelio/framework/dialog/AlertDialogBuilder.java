package syvelio.framework.dialog;

import android.content.Context;

import syvelio.framework.dialog.builder.BaseDialogBuilder;
import syvelio.framework.dialog.builder.ConfirmDialogBuilder;

/**
 * Starts a framework dialog: {@code AlertDialogBuilder.with(context).setTitle(..).setItems(..).show()}.
 * Every start gives the same builder; the names are those the screens use for an alert, a confirm,
 * a message or a list dialog.
 */
public class AlertDialogBuilder extends BaseDialogBuilder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public static AlertDialogBuilder with(Context context) {
        return new AlertDialogBuilder(context);
    }

    public static AlertDialogBuilder create(Context context) {
        return with(context);
    }

    /** The kind number of older callers (1 alert, 2 list) makes no difference: both build the same dialog. */
    public static AlertDialogBuilder create(Context context, int kind) {
        return with(context);
    }

    public static AlertDialogBuilder from(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder alert(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder createAlert(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder alertDialog(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder createAlertDialog(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder createMessageDialog(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder list(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder listDialog(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder createList(Context context) {
        return with(context);
    }

    public static AlertDialogBuilder createListDialog(Context context) {
        return with(context);
    }

    public static ConfirmDialogBuilder createConfirmDialog(Context context) {
        return new ConfirmDialogBuilder(context);
    }

    public static ConfirmDialogBuilder newAlert(Context context) {
        return new ConfirmDialogBuilder(context);
    }
}
