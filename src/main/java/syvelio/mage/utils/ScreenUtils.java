package syvelio.mage.utils;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class ScreenUtils extends syvelio.mage.utils.DensityUtil {
}
