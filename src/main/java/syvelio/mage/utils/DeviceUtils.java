package syvelio.mage.utils;

/**
 * The device information of {@link syvelio.mage.utils.DeviceUtil} under the name some callers use.
 */
public class DeviceUtils extends syvelio.mage.utils.DeviceUtil {
}
