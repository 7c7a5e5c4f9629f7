package syvelio.framework.refresh2.a;

import syvelio.framework.refresh2.api.RefreshFooter;

/** {@link RefreshFooter} under the short name some callers use. */
public interface f extends RefreshFooter {
}
