package syvelio.mage.utils;

/**
 * The date and time helpers of {@link syvelio.mage.utils.DateUtil} under the name some callers
 * use.
 */
public class DateUtils extends syvelio.mage.utils.DateUtil {
}
