package com.cyvaza.truewords.fragment.shake.listener;

import android.view.View;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * The shake page as its requester, loader and dialog see it.
 */
public interface ShakeHost extends ShakeEventListener, ShakeLoadingListener {

    JY_Fragment getFragment();

    MageActivity getMageActivity();

    View getRootView();

    void releaseShakeHelper();
}
