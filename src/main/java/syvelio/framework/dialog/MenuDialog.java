package syvelio.framework.dialog;

import android.content.Context;

/** {@link AlertDialogBuilder} under the name some screens use; its static starts are inherited. */
public class MenuDialog extends AlertDialogBuilder {
    public MenuDialog(Context context) {
        super(context);
    }
}
