package syvelio.mage.util;

/**
 * The same null-safe JSON reads as syvelio.mage.utils.JsonUtil, under the name older callers use.
 */
public class JsonUtil extends syvelio.mage.utils.JsonUtil {
}
