package syvelio.mage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Checks that a view or context may still be used: not null and its activity neither finishing
 * nor destroyed.
 */
public class ViewUtil {

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** The activity a view's context belongs to, or null. */
    public static Activity getActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isInvalid(Activity activity) {
        return isDestroyed(activity);
    }

    public static boolean isContextInvalid(Context context) {
        if (context == null) return true;
        Activity activity = findActivity(context);
        return activity != null && isDestroyed(activity);
    }

    /** True for a null view and for one whose activity is finishing or destroyed. */
    public static boolean isDestroyed(View view) {
        return view == null || isContextInvalid(view.getContext());
    }

    public static boolean isUnavailable(View view) {
        return isDestroyed(view);
    }

    public static boolean isViewInvalid(View view) {
        return isDestroyed(view);
    }
}
