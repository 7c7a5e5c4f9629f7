package com.cyvaza.templates.list.base.F;

/** {@link LoadMoreListener} of TP_List_Refresh_LoadMore_F's list. */
class RefreshLoadMoreListener extends LoadMoreListener {

    RefreshLoadMoreListener(TP_List_Refresh_LoadMore_F page) {
        super(page);
    }
}
