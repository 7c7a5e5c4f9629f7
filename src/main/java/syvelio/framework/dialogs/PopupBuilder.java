package syvelio.framework.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import syvelio.framework.dialog.AlertDialogBuilder;

/**
 * {@link AlertDialogBuilder} under the name some screens use; its static starts are inherited. From a
 * page of the support library, alert(...) builds the support library's AlertDialog (the mine page keeps it).
 */
public class PopupBuilder extends AlertDialogBuilder {
    public PopupBuilder(Context context) {
        super(context);
    }

    public static Alert alert(FragmentActivity activity) {
        return new Alert(activity);
    }

    /** An alert of the support library: title, message, two buttons, shown this many dp wide. */
    public static class Alert {
        private final Context context;
        private final AlertDialog.Builder builder;

        Alert(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
        }

        public Alert setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Alert setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Alert setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Alert setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Alert setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertDialog show(int widthDp) {
            AlertDialog dialog = builder.show();
            if (dialog.getWindow() != null && widthDp > 0) {
                dialog.getWindow().setLayout((int) (widthDp * context.getResources().getDisplayMetrics().density),
                        android.view.WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
