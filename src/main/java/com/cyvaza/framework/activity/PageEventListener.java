package com.cyvaza.framework.activity;

/**
 * A page's refresh mark and resume events (JY_Activity): a page marks that it needs a refresh,
 * the next resume clears the mark.
 */
public interface PageEventListener {

    void markNeedRefresh();

    void clearRefreshFlag();

    void onPageResumed();
}
