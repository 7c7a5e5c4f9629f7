package syvelio.mage.util;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class DensityUtil extends syvelio.mage.utils.DensityUtil {
}
