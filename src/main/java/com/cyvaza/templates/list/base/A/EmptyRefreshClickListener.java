package com.cyvaza.templates.list.base.A;

import android.view.View;

import com.cyvaza.framework.presenters.refresh.RefreshCallback;

/** The refresh button of TP_List_A's status page: the page's status is cleared and, on a page that refreshes, its list is loaded again. */
class EmptyRefreshClickListener implements View.OnClickListener {

    private final TP_List_A page;

    EmptyRefreshClickListener(TP_List_A page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.reloadPage();
        if (page instanceof RefreshCallback) {
            ((RefreshCallback) page).onRefresh();
        }
    }
}
