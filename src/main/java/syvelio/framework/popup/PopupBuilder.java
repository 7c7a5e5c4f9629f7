package syvelio.framework.popup;

import android.content.Context;

import syvelio.framework.dialog.AlertDialogBuilder;

/** {@link AlertDialogBuilder} under the name some screens use; its static starts are inherited. */
public class PopupBuilder extends AlertDialogBuilder {
    public PopupBuilder(Context context) {
        super(context);
    }
}
