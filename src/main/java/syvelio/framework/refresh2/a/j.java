package syvelio.framework.refresh2.a;

import syvelio.framework.refresh2.api.RefreshLayout;

/** {@link RefreshLayout} under the short name some callers use. */
public interface j extends RefreshLayout {
}
