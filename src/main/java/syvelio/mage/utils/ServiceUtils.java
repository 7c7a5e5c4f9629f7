package syvelio.mage.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether one of the app's services is running.
 */
public class ServiceUtils {

    public static boolean isServiceRunning(Context context, String className) {
        if (context == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }
}
