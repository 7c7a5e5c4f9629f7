package com.cyvaza.framework.hongbao.callback;

import org.json.JSONObject;

/**
 * 发红包请求的结果
 */
public interface SendCallback extends ProgressCallback {

    void onSendSuccessFinish(String tips);

    void onSendError(String error);

    /** 服务端拦截了这次发送（余额不足等），result 为带 go 的完整响应 */
    void handleSendIntercept(JSONObject result);
}
