package syvelio.mage.util;

/**
 * The date and time helpers of {@link syvelio.mage.utils.DateUtil} under the name some callers
 * use.
 */
public class DateFormatUtils extends syvelio.mage.utils.DateUtil {
}
