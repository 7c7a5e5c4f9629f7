package syvelio.framework.refresh2.utils;

/** {@link syvelio.framework.refresh2.util.DensityUtils} under the name some views use. */
public class DensityUtil extends syvelio.framework.refresh2.util.DensityUtils {
}
