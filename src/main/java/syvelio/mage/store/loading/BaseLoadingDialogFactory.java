package syvelio.mage.store.loading;

import android.app.Dialog;
import android.content.Context;

/** Makes the dialogs that {@link MageLoading} shows; the app hands its own in. */
public abstract class BaseLoadingDialogFactory {

    public abstract Dialog createLoadingDialog(Context activity);

    public abstract Dialog createLoadingDialog(Context activity, String message);

    public abstract Dialog createNonCancelableDialog(Context activity);

    public abstract Dialog createSlowLoadingDialog(Context activity);
}
