package syvelio.mage.util;

/**
 * The tint helpers of {@link syvelio.mage.utils.DrawableUtil} under the name some callers use.
 */
public class DrawableUtil extends syvelio.mage.utils.DrawableUtil {
}
