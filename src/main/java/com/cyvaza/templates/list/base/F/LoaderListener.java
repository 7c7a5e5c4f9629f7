package com.cyvaza.templates.list.base.F;

import android.view.View;

import com.cyvaza.framework.presenters.refresh.RefreshCallback;

/** The refresh button of TP_List_F's status page: the page's status is cleared and, on a page that refreshes, its list is loaded again. */
class LoaderListener implements View.OnClickListener {

    private final TP_List_F page;

    LoaderListener(TP_List_F page) {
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
