package syvelio.mage.utils;

/**
 * The network state checks of {@link syvelio.mage.utils.NetworkUtil} under the name some callers
 * use.
 */
public class NetworkUtils extends syvelio.mage.utils.NetworkUtil {
}
