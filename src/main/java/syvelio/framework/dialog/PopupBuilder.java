package syvelio.framework.dialog;

import android.content.Context;

/** {@link AlertDialogBuilder} under the name some screens use; its static starts are inherited. */
public class PopupBuilder extends AlertDialogBuilder {
    public PopupBuilder(Context context) {
        super(context);
    }
}
