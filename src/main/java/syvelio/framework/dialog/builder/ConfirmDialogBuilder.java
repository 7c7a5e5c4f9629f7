package syvelio.framework.dialog.builder;

import android.content.Context;

import syvelio.framework.dialog.AlertDialogBuilder;

/** The builder of a dialog that asks to confirm: a message with a positive and a negative button. */
public class ConfirmDialogBuilder extends AlertDialogBuilder {
    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
