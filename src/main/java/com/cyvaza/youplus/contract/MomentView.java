package com.cyvaza.youplus.contract;

import com.cyvaza.youplus.model.MomentBean;

import java.util.List;

/** The moment list page ({@code moment/fragment/MomentFragment}) as its presenter tells it. */
public interface MomentView {

    void showToast(String msg);

    void showErrorMsg(String msg);

    void needShowLoading();

    void needDismissLoading();

    /** A page of moments arrived; they are already in the list's manager. */
    void onDataLoaded(List<MomentBean> result);

    /** Asks again for the page in hand while more remain, else shows there is no more. */
    void checkLoadMore();

    void refresh();
}
