package com.cyvaza.truewords.activity.ask.callback;

import android.content.Context;

/**
 * 提问页的推荐问题：取到（已放进 AskDataManager）、没有、失败
 */
public interface AskViewCallback {

    Context getContext();

    void needShowLoading();

    void needDismissLoading();

    void onQuestionListLoaded();

    void onQuestionListEmpty();

    void onQuestionListFailed(String message);
}
