package syvelio.mage.util;

/**
 * The device information of {@link syvelio.mage.utils.DeviceUtil} under the name some callers use.
 */
public class DeviceUtil extends syvelio.mage.utils.DeviceUtil {
}
