package syvelio.mage.util;

/**
 * The null-safe JSON reads of {@link syvelio.mage.utils.JsonUtil} under the name some callers use.
 */
public class JsonChecker extends syvelio.mage.utils.JsonUtil {
}
