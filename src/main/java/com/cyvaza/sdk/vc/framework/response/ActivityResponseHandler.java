/*
 * Response handler bound to an ABUniversalActivity that shows the activity's loading indicator if
 * a request is still running one second after it starts, and hides it when the request finishes.
 * It replaces the base dispatch: code 1 goes to onSuccess, -1 goes to handleError, 111 goes to the
 * onDataReceived hook, and 333, 100001, -401 and -1025 reach no callback. Every other code, and
 * any parse error, ends in onRequestFailed.
 */
package com.cyvaza.sdk.vc.framework.response;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.http.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public abstract class ActivityResponseHandler extends BaseResponseHandler {
    private ABUniversalActivity activity;

    /**
     * 请求结束后置为true，延时任务据此决定是否还需要显示加载框。
     */
    private boolean destroyed = false;

    /**
     * 是否在请求开始1秒后自动显示加载框
     */
    private boolean autoLoad = true;

    public ActivityResponseHandler(ABUniversalActivity activity) {
        this.activity = activity;
    }

    public ActivityResponseHandler(ABUniversalActivity activity, boolean autoLoad) {
        this.activity = activity;
        this.autoLoad = autoLoad;
    }

    @Override
    public void onStart(DownloadResult downloadResult) {

        // With autoLoad off no timer is started, but onFinish still calls dismissLoading.
        if (!autoLoad)
            return;

        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only onFinish sets destroyed, so a request that finishes within the
                        // second never shows the indicator.
                        if (!destroyed) {

                            // The activity may have been destroyed during the wait; in that case
                            // showing the loading view is skipped.
                            if (activity.isDestroyed()) {
                                return;
                            }

                            activity.showLoading();
                        }
                    }
                });

    }

    @Override
    public void onFinish() {
        super.onFinish();
        destroyed = true;
        activity.dismissLoading();
    }

    @Override
    public void onResponse(DownloadResult downloadResult, String resultObjStr) {

        JSONObject jsonObject = null;

        // Stays 0 when the body cannot be parsed, so onParseError then reports code 0.
        int result = 0;
        try {
            jsonObject = new JSONObject(resultObjStr);
            result = JsonUtil.getInt("", jsonObject);
            String msg = JsonUtil.getString("msg", jsonObject);

            if (result == 1) {
                onSuccess(downloadResult, msg, JsonUtil.getJsonObject(jsonObject, "data"));
            }
            else if (result == -1) {
                handleError(result, msg);
            }
            else if (result == 111) {
                onDataReceived(JsonUtil.getJsonObject(jsonObject, "data"));
            }
            else if (result != 333 && result != 100001 && result != -401 && result != -1025) {
                onRequestFailed(result, msg);
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
            onParseError(result);
        }

    }

    @Override
    public void handleError(int code, String msg) {
        onRequestFailed(code, msg);
    }

    @Override
    public void onParseError(int code) {
        onRequestFailed(code, "");
    }


    /**
     * Empty hooks for subclasses; onDataReceived receives the data object of a code 111 response.
     */
    public void onDataReceived(JSONObject dataObject) {

    }

    public void onEmpty() {

    }

}
