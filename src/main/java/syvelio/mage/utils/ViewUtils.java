package syvelio.mage.utils;

/**
 * The view and context checks of {@link syvelio.mage.utils.ViewUtil} under the name some callers
 * use.
 */
public class ViewUtils extends syvelio.mage.utils.ViewUtil {
}
