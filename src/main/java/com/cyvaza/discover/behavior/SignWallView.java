package com.cyvaza.discover.behavior;

import android.content.Context;

import com.cyvaza.discover.bean.SignWallInfoBean;
import com.cyvaza.framework.presenters.status.EmptyStatusListener;

/**
 * The sign wall as SignWallPresenter sees it: the wall's info loaded, no answer (onDataLoaded
 * shows the no-network view), the loading, and a retry.
 */
public interface SignWallView extends EmptyStatusListener {

    Context getContext();

    void onSignInfoLoaded(SignWallInfoBean bean);

    void onDataLoaded();

    void onRetry();

    void needShowLoading();

    void needDismissLoading();
}
