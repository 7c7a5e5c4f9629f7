/*
 * Shows and hides loading on an ABUniversalFragment around a request, keeping the response
 * dispatch of ResponseHandler. Unlike the activity handler, the one-second timer always starts and
 * its callback checks only the stopped flag.
 */
package com.cyvaza.cmn.request.callback;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.net.request.DownloadResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment请求回调处理器
 */

public abstract class FragmentResponseHandler extends ResponseHandler {

    // 持有界面的引用
    private ABUniversalFragment fragment;

    /**
     * Set once by onRequestEnd and never reset, so loading is skipped only for a request that ends
     * within the second.
     */
    private boolean stopped = false;

    public FragmentResponseHandler(ABUniversalFragment hostFragment) {
        super();

        fragment = hostFragment;
    }

    @Override
    public void onRequestStart(DownloadResult request) {

        // 利用RxJAVA实现定时器
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (!stopped) {
                            fragment.showLoading();
                        }
                    }
                });

    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        stopped = true;
        // Called even when loading was never shown.
        fragment.dismissLoading();
    }

}
