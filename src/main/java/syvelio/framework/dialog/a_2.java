package syvelio.framework.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The framework dialog builder under its short names: {@code b(context)} starts it, {@code b(text)}
 * sets the title, {@code a(..)} the negative and {@code b(..)} the positive button (or, with items, the
 * menu's items), {@code b()} shows it ({@code c(width)} that wide).
 */
public class a_2 extends AlertDialogBuilder {
    public a_2(Context context) {
        super(context);
    }

    public static a_2 b(Context context) {
        return new a_2(context);
    }

    /** As b(context), under the name the question pages' item menus use. */
    public static a_2 a(Context context) {
        return new a_2(context);
    }

    /** The menu's items. */
    public a_2 a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return this;
    }

    /** Shows it, the given dp wide. */
    public AlertDialog c(int widthDp) {
        return show(widthDp);
    }

    public a_2 b(CharSequence title) {
        setTitle(title);
        return this;
    }

    public a_2 a(int textResId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textResId, listener);
        return this;
    }

    public a_2 b(int textResId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textResId, listener);
        return this;
    }

    public AlertDialog b() {
        return show();
    }
}
