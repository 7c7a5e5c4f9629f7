package com.cyvaza.discover.activity;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

import syvelio.mage.network.request.BaseRequest;

/**
 * The answer to a cupid shot: done starts the page's countdown, a refusal is shown.
 */
public class CupidResultCallback extends ResponseCallback {

    private final CupidShootActivity activity;

    public CupidResultCallback(CupidShootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(BaseRequest baseRequest) {
        super.onStart(baseRequest);
        activity.needShowProgress();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.needDismissProgress();
    }

    @Override
    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
        activity.onShootSuccess();
    }

    @Override
    public void onResultCode(int errno, String errdes, JSONObject all, int status) {
        ToastUtils.show(errdes, false);
    }
}
