package com.cyvaza.libs.txvideo.shortvideo.colleague.callback;

/**
 * 视频相关接口请求结果回调。
 */
public interface ResultCallback {

    /**
     * 请求失败
     */
    void onFailure(int errorCode, String errorMsg);

    /**
     * 请求成功
     */
    void onSuccess(String msg);
}
