package syvelio.mage.utils;

/**
 * The version helpers of {@link syvelio.mage.utils.AppVersionUtil} under the name some callers use.
 */
public class SystemUtils extends syvelio.mage.utils.AppVersionUtil {
}
