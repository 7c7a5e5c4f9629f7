package syvelio.mage.utils;

/**
 * The device helper under the name the splash and agreement screens use.
 */
public class ActivityHelper extends DeviceUtil {
}
