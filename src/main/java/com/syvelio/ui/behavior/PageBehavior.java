package com.syvelio.ui.behavior;

import android.content.Context;

import com.syvelio.ui.refresh.RefreshUiBehavior;

/**
 * A list screen as its page status and refresh see it: the reload after a pull or a retry, the
 * empty page, and the progress shown while a request runs.
 */
public interface PageBehavior extends RefreshUiBehavior {

    Context getContext();

    /** A retry from a status page reloads the first page. */
    default void reloadData() {
        onRefresh();
    }

    default void showEmptyState() {
    }

    default void needShowProgress() {
    }

    default void needDismissProgress() {
    }

    /** The page has nothing left to do after a load (nothing by default). */
    default void onPageIdle() {
    }
}
