package com.cyvaza.framework.live;

import org.json.JSONObject;

/**
 * 提交直播认证的结果
 */
public interface LiveAuthCallback {

    /** 认证通过，tips 为服务端的提示语 */
    void onLiveAuthSuccess(String tips);

    /** 服务端拦截（带 go 的完整响应） */
    void handleResponse(JSONObject response);

    void onRequestError(String error);

    void needShowProgress();

    void needDismissProgress();
}
