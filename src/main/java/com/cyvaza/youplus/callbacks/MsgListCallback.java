package com.cyvaza.youplus.callbacks;

import android.content.Context;

import com.cyvaza.youplus.model.MomentMsgBean;

import java.util.List;

/** The moment message page as its loader sees it: a batch of messages, none, or no answer. */
public interface MsgListCallback {

    Context getContext();

    void onLoadSuccess(List<MomentMsgBean> msgList);

    void onEmptyData(String errMsg);

    void onNetworkError();

    void onListRefreshed();

    void onPageClosed();
}
