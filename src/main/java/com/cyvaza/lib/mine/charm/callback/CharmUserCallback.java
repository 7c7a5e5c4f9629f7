/*
 * Listener for paged user loads: a page with a has-more flag, refresh completion, or failure.
 */
package com.cyvaza.lib.mine.charm.callback;

import com.cyvaza.lib.mine.charm.bean.CharmUser;

import java.util.ArrayList;

public interface CharmUserCallback {
    void onUsersLoaded(ArrayList<CharmUser> users, int page, boolean hasMore);
    void onRefreshFinished();
    void onLoadFailed();
}
