package syvelio.mage.store.loading;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The one loading dialog of the app. show(activity, delay) shows it after the delay unless a
 * dismiss comes first, so quick requests show none; a second show while one is up keeps that one.
 * The dialog comes from the factory the app sets (a plain progress dialog without one).
 */
public class MageLoading {

    private static final MageLoading INSTANCE = new MageLoading();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseLoadingDialogFactory loadingFactory;
    private Dialog dialog;
    private Runnable pending;

    public static MageLoading getInstance() {
        return INSTANCE;
    }

    public void setLoadingFactory(BaseLoadingDialogFactory loadingFactory) {
        this.loadingFactory = loadingFactory;
    }

    public void show(Activity activity) {
        show(activity, 0L);
    }

    public void show(final Activity activity, long delayMillis) {
        if (activity == null || activity.isFinishing() || isShowing() || pending != null) {
            return;
        }
        if (delayMillis <= 0) {
            showNow(activity);
            return;
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                showNow(activity);
            }
        };
        handler.postDelayed(pending, delayMillis);
    }

    public void showLoading(Activity activity) {
        show(activity);
    }

    public void showLoading(Activity activity, long delayMillis) {
        show(activity, delayMillis);
    }

    public void showDelayed(Activity activity, long delayMillis) {
        show(activity, delayMillis);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showNow(Activity activity) {
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        dialog = loadingFactory != null ? loadingFactory.createLoadingDialog(activity) : new ProgressDialog(activity);
        dialog.show();
    }

    public void dismiss() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its window is gone with the activity
                }
            }
            dialog = null;
        }
    }

    public void dismissLoading() {
        dismiss();
    }
}
