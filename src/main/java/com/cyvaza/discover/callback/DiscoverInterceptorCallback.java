package com.cyvaza.discover.callback;

import android.content.Context;

import com.cyvaza.framework.presenters.status.EmptyStatusListener;

/**
 * What the who-looked-at-me request tells its page: the list's outcome, the loading, or the
 * buy-service prompt. The page listens to its own empty status, which it fills itself.
 */
public interface DiscoverInterceptorCallback extends EmptyStatusListener {

    @Override
    default void onEmpty() {
    }

    Context getContext();

    void onGetLookedMeListEmpty();

    void onGetLookedMeListSuccess();

    void onGetLookedMeListFail(String errMsg);

    void needShowLoading();

    void needDismissLoading();

    /** The user has no service: the page shows the buy-service prompt and asks for the opening action. */
    void requestLookedMeList();

    /** The interceptor's dialog was closed. */
    void onDialogDismiss();
}
