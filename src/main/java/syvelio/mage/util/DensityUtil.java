package syvelio.mage.util;

import android.content.Context;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class DensityUtil extends syvelio.mage.utils.DensityUtil {

    public static int pxToDp(Context context, float px) {
        return px2dp(context, px);
    }
}
