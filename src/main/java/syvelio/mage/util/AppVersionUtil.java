package syvelio.mage.util;

/**
 * The version helpers of {@link syvelio.mage.utils.AppVersionUtil} under the name some callers use.
 */
public class AppVersionUtil extends syvelio.mage.utils.AppVersionUtil {
}
