package syvelio.framework.dialog;

import android.content.Context;

/** {@link AlertDialogBuilder} under the name some screens use; its static starts are inherited. */
public class ItemListDialog extends AlertDialogBuilder {
    public ItemListDialog(Context context) {
        super(context);
    }
}
