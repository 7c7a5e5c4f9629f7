package syvelio.framework.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import syvelio.framework.dialog.AlertDialogBuilder;

/**
 * The framework dialog builder under its short names: {@code a(context)} starts it,
 * {@code a(items, listener)} sets the list rows and {@code a()} shows it.
 */
public class DialogBuilder extends AlertDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }

    public static DialogBuilder a(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    public AlertDialog a() {
        return show();
    }
}
