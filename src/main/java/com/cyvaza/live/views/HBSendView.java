package com.cyvaza.live.views;

/** The live red packet's send page as its presenter sees it: progress, the limits, the send's end. */
public interface HBSendView {

    void needShowProgress();

    void needDismissProgress();

    /** The largest sum and the largest number of packets one may send. */
    void onLimitsLoaded(long max_send_sum, long max_send_num);

    void showToast(String content);

    void onSendFinished(String content);
}
