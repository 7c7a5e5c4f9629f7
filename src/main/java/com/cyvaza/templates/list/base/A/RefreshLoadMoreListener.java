package com.cyvaza.templates.list.base.A;

/** {@link LoadMoreListener} of TP_List_Refresh_LoadMore_A's list. */
class RefreshLoadMoreListener extends LoadMoreListener {

    RefreshLoadMoreListener(TP_List_Refresh_LoadMore_A page) {
        super(page);
    }
}
