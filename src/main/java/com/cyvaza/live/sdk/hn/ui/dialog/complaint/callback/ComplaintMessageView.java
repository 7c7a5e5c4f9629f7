package com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback;

/**
 * Tells the user how a complaint went: the backend's answer, or a refusal.
 */
public interface ComplaintMessageView {

    void showResult(String result);

    void showToast(String msg);
}
