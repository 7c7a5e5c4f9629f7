package syvelio.framework.resources;

/** {@link syvelio.framework.utils.ResourceUtils} under the name some callers use. */
public class ResourceUtils extends syvelio.framework.utils.ResourceUtils {
}
