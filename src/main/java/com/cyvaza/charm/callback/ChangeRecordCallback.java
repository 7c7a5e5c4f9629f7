package com.cyvaza.charm.callback;

import com.cyvaza.charm.bean.CharmChangeBean;

import java.util.List;

/** The change record page hears its presenter. */
public interface ChangeRecordCallback {

    void needShowLoading();

    void needDismissLoading();

    /** A first page's answer is about to come: the rows shown so far go. */
    void onDataReset();

    void onRecordsLoaded(List<CharmChangeBean> dataList);

    void onLoadFailed(String tips);
}
