package com.cyvaza.sdk.flash.business.callback;

import org.json.JSONObject;

/**
 * 闪聊结束页的请求结果：关注或取消关注（type 为 focus / removefocus）的成败，举报的回答
 */
public interface FlashCloseCallback {
    void onDataResult(JSONObject resultObj);

    void onFocusChanged(String type);

    void onFocusError(String type);
}
