/*
 * Response handler bound to an ABUniversalFragment that shows the fragment's loading indicator if
 * a request has not finished one second after onStart, and hides it in onFinish. Unlike the
 * activity variant, it starts the timer on every onStart. It extends ResponseHandler directly and
 * overrides no response parsing.
 */
package com.cyvaza.sdk.vc.framework.response;

import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.mage.http.ResponseHandler;
import syvelio.mage.http.request.DownloadResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class FragmentResponseHandler extends ResponseHandler {
    private ABUniversalFragment fragment;

    /**
     * 请求结束后置为true，延时任务据此决定是否还需要显示加载框。
     */
    private boolean destroyed = false;

    public FragmentResponseHandler(ABUniversalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(DownloadResult downloadResult) {
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // A request that finished within the second skips showing, while
                        // dismissLoading in onFinish runs either way.
                        if (!destroyed) {
                            fragment.showLoading();
                        }
                    }
                });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        destroyed = true;
        fragment.dismissLoading();
    }
}
