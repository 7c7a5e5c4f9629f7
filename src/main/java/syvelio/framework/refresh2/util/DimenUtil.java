package syvelio.framework.refresh2.util;

/** {@link syvelio.framework.refresh2.util.DensityUtils} under the name some views use. */
public class DimenUtil extends syvelio.framework.refresh2.util.DensityUtils {
}
