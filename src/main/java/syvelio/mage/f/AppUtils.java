package syvelio.mage.f;

/**
 * The version helpers of {@link syvelio.mage.utils.AppVersionUtil} under the name some callers use.
 */
public class AppUtils extends syvelio.mage.utils.AppVersionUtil {
}
