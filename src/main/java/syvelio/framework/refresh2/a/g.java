package syvelio.framework.refresh2.a;

import syvelio.framework.refresh2.api.RefreshHeader;

/** {@link RefreshHeader} under the short name some callers use. */
public interface g extends RefreshHeader {
}
