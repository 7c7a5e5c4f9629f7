/*
 * Handles responses for an ABUniversalActivity: if the request is still running one second after
 * it starts, the activity shows its loading state, and onRequestEnd dismisses it. It replaces the
 * base dispatch: code 1 goes to onSuccess, -1 goes through onCodeError to onError, 111 hands the
 * data object to onDataSuccess without any jump navigation, 333, 100001, -401 and -1025 are
 * ignored, and every other code goes to onError. The next-toast check then runs for every parsed
 * response.
 */
package com.cyvaza.cmn.request.callback;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity请求回调处理器
 */

public abstract class ActivityResponseHandler extends ResponseHandler {

    // 请求开始1秒后仍未结束时，是否让界面显示加载状态
    private boolean autoClose = true;

    // 持有界面的引用
    private ABUniversalActivity activity;

    /**
     * Set by onRequestEnd and never reset, so the pending timer skips showLoading for a request
     * that ended within the second; reusing the handler for a later request would never show
     * loading.
     */
    private boolean stopped = false;

    public ActivityResponseHandler(ABUniversalActivity hostActivity) {
        super();

        activity = hostActivity;
    }

    public ActivityResponseHandler(ABUniversalActivity hostActivity, boolean close) {
        super();

        activity = hostActivity;
        autoClose = close;
    }

    @Override
    public void onRequestStart(DownloadResult request) {

        // With the flag off no timer starts, yet onRequestEnd still calls dismissLoading.
        if (autoClose) {
            // 利用RxJAVA实现定时器
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // The destroyed check keeps a finished activity from being asked to
                            // show loading, since the timer is never unsubscribed.
                            if (!stopped && !activity.isDestroyed()) {
                                activity.showLoading();
                            }
                        }
                    });
        }

    }

    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        stopped = true;
        activity.dismissLoading();
    }

    @Override
    public void handleResponse(DownloadResult request, String responseString) {

        // Stays 0 if the text is not JSON, so onParseError gets 0; a failure after the code is
        // read passes that code instead.
        int code = 0;

        try {

            JSONObject responseJson = new JSONObject(responseString);

            code = JsonUtil.getInt("", responseJson);

            String msg = JsonUtil.getString("msg", responseJson);

            if (code == 1) {

                onSuccess(
                        request,
                        msg,
                        JsonUtil.getJSONObject(responseJson, "data"));
            } else if (code == -1) {
                onCodeError(code, msg);
            } else if (code == 111) {
                onDataSuccess(JsonUtil.getJSONObject(responseJson, "data"));
            } else if (code != 333 && code != 100001 && code != -401 && code != -1025) {
                onError(code, msg);
            }

            showNextToast(responseJson, msg, JsonUtil.getJSONObject(responseJson, "data"));

        } catch (JSONException e) {

            e.printStackTrace();
            onParseError(code);
        }
    }

    @Override
    public void onCodeError(int code, String msg) {
        onError(code, msg);
    }

    @Override
    public void onParseError(int code) {
        onError(code, "");
    }

    /**
     * 直接处理Data字段的json
     */
    public void onDataSuccess(JSONObject data) {

    }

    public void onComplete() {

    }

}
