/*
 * Single callback that asks the implementer to refresh its data.
 */
package com.cyvaza.lib.profile.callback;

public interface RefreshCallback {
    void onRefreshData();
}
