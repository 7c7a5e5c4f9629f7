/*
 * Callbacks a result page gets after each user load: success, failure with or without a code,
 * empty result, or network error.
 */
package com.cyvaza.libs.search.v1.callback;

/**
 * 列表页面回调
 */
public interface SearchResultView {

    /** 用户加载成功 **/
    void onLoadSuccess();
    // 请求失败
    void onLoadFailed(String info);
    void onLoadFailedWithCode(String message, int code);
    // 用户加载为空
    void onLoadEmpty(String info);
    // 网络请求错误
    void onLoadNetworkError(String info);

}
