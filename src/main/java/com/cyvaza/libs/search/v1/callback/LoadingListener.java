package com.cyvaza.libs.search.v1.callback;

/**
 * 加载中回调
 */
public interface LoadingListener {

    /** 展示加载中View **/
    void setLoading(boolean loading);

}
