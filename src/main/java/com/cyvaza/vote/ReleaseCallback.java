package com.cyvaza.vote;

import android.app.Activity;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 发布投票的结果：成功后带 RESULT_OK 关闭页面（投票首页按请求码 1111 刷新列表），失败时提示原因
 */
class ReleaseCallback extends ResponseCallback {

    private final VoteReleaseActivity activity;

    ReleaseCallback(VoteReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
        ToastUtils.show(msg, true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void showFailure(String msg) {
        ToastUtils.show(msg, false);
    }
}
