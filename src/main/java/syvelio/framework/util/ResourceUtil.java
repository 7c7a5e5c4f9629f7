package syvelio.framework.util;

/** {@link syvelio.framework.utils.ResourceUtils} under the name some callers use. */
public class ResourceUtil extends syvelio.framework.utils.ResourceUtils {
}
