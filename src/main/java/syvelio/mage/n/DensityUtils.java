package syvelio.mage.n;

/**
 * The dp / px and screen size helpers of {@link syvelio.mage.utils.DensityUtil} under the name
 * some callers use.
 */
public class DensityUtils extends syvelio.mage.utils.DensityUtil {
}
