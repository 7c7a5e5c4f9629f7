package syvelio.mage.display;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class DensityUtils extends syvelio.mage.utils.DensityUtil {

    public static int dpToSpacingPx(android.content.Context context, float dp) {
        return dpToPxForSpacing(context, dp);
    }

    public static int dpToSizePx(android.content.Context context, float dp) {
        return dpToPxSize(context, dp);
    }
}
