package syvelio.mage.utils;

/**
 * The tint helpers of {@link syvelio.mage.utils.DrawableUtil} under the name some callers use.
 */
public class DrawableUtils extends syvelio.mage.utils.DrawableUtil {
}
