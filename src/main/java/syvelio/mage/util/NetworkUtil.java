package syvelio.mage.util;

/**
 * The network state checks of {@link syvelio.mage.utils.NetworkUtil} under the name some callers
 * use.
 */
public class NetworkUtil extends syvelio.mage.utils.NetworkUtil {
}
