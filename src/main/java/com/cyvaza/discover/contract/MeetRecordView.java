package com.cyvaza.discover.contract;

import android.content.Context;

/** The meet record page while {@code MeetRecordPresenter} loads its pages. */
public interface MeetRecordView {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onRefreshRequested();

    void onDataLoaded();

    void onDataError(String msg);

    void onLoadMoreFinished(boolean isRemainEmpty);
}
