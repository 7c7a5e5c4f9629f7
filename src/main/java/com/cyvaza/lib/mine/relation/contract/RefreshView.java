package com.cyvaza.lib.mine.relation.contract;

/**
 * Single-callback view that is asked to reload its content.
 */
public interface RefreshView {

    void onRefresh();
}
