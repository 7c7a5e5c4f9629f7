package syvelio.mage.json;

/**
 * The null-safe JSON reads of {@link syvelio.mage.utils.JsonUtil} under the name some callers use.
 */
public class JsonParseUtil extends syvelio.mage.utils.JsonUtil {
}
