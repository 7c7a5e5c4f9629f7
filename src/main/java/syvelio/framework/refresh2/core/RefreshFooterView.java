package syvelio.framework.refresh2.core;

import syvelio.framework.refresh2.api.RefreshFooter;

/** {@link RefreshFooter} under the name the list templates' createFooter gives. */
public interface RefreshFooterView extends RefreshFooter {
}
