package syvelio.mage.j;

import android.content.Context;

import syvelio.mage.utils.AppVersionUtil;

/**
 * Short-named version helper: b(context) is the app's version name.
 */
public class a_2 {

    public static String b(Context context) {
        return AppVersionUtil.getVersionName(context);
    }
}
