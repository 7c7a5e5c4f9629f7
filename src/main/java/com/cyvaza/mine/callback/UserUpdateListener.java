package com.cyvaza.mine.callback;

/**
 * The mail limit page (MailLimitSubmitTask): the limit state kept, refused, or nothing to send.
 */
public interface UserUpdateListener {

    void onSaveSucceeded();

    void onSaveFailed();

    void onEmpty();
}
