package syvelio.framework.dialog;

import android.content.Context;

/** Starts of the framework dialog builder. */
public class DialogUtils {
    public static AlertDialogBuilder createAlertBuilder(Context context) {
        return AlertDialogBuilder.with(context);
    }
}
