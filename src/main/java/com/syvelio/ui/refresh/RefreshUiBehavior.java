package com.syvelio.ui.refresh;

import syvelio.framework.refresh.MageRefreshHeader;

/**
 * What a list's pull-to-refresh asks of its screen: the header to show while pulling, and the
 * reload once the pull is let go. Screens give the header under either name.
 */
public interface RefreshUiBehavior {

    void onRefresh();

    default MageRefreshHeader getRefreshHeader() {
        return createRefreshHeader();
    }

    /** The list's refresh has ended (nothing by default). */
    default void onRefreshComplete() {
    }

    /** No header (and no pulling) unless the screen gives one. */
    default MageRefreshHeader createRefreshHeader() {
        return null;
    }
}
