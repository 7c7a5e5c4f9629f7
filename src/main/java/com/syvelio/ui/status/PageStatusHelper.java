package com.syvelio.ui.status;

import android.view.View;

/** The page status manager ({@link PageStatusManager}) under the names some pages call it by. */
public class PageStatusHelper extends PageStatusManager {

    /** The status of a page that waits for its data; a page registers a view for it, if any. */
    public static final String STATUS_LOADING = "loading";

    public PageStatusHelper(View page) {
        super(page);
    }

    public void addPageStatus(String status, View view) {
        addStatus(status, view);
    }

    public void showPageStatus(String status) {
        showStatus(status);
    }

    public void showLoading() {
        showStatus(STATUS_LOADING);
    }
}
