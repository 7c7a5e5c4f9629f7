package com.cyvaza.framework.task.prop;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * The answer to a prop sent or bought: its message shown, and on success the prop posted under the
 * given tag; a refusal or a failed request only shows its message.
 */
public class PropAnswerCallback extends ResponseCallback {

    private final PropBean prop;
    private final String successTag;

    public PropAnswerCallback(PropBean prop, String successTag) {
        this.prop = prop;
        this.successTag = successTag;
    }

    @Override
    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
        ToastUtils.show(msg, true);
        EventBus.getDefault().post(prop, successTag);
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
