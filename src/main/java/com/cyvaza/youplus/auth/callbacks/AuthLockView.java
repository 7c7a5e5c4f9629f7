package com.cyvaza.youplus.auth.callbacks;

import android.content.Context;

import com.cyvaza.youplus.auth.beans.AuthQuestion;

/** The question page as its question load sees it. */
public interface AuthLockView {

    Context getContext();

    /** The user's question; null when the answer held none. */
    void showQuestion(AuthQuestion question);

    /** The user has set no question. */
    void onDataEmpty();
}
