package syvelio.app.base.util;

import android.content.Context;

/**
 * Status bar measures.
 */
public class StatusBarUtil {

    /** Height of the status bar in px (the system's status_bar_height, else 24 dp). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
