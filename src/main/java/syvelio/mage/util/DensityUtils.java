package syvelio.mage.util;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class DensityUtils extends syvelio.mage.utils.DensityUtil {

    /** dp to px for a layout size (the live rank rows' tag icons). */
    public static int dp2pxLayout(android.content.Context context, float dp) {
        return dp2px(context, dp);
    }
}
