package syvelio.framework.b;

import android.content.Context;

import syvelio.framework.dialog.AlertDialogBuilder;

/**
 * The framework dialog builder under the name some screens import: {@code with(context)} starts it,
 * {@code setItems(items, listener)} sets the list rows and {@code show()} shows it.
 */
public class DialogBuilder extends AlertDialogBuilder {
    public DialogBuilder(Context context) {
        super(context);
    }
}
