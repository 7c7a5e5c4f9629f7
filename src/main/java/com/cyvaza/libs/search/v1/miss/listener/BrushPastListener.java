package com.cyvaza.libs.search.v1.miss.listener;

/**
 * 刷过我数据加载的监听接口
 */
public interface BrushPastListener {

    /**
     * 数据加载成功后回调
     */
    void onDataLoaded(String key);

    /**
     * 数据加载出错时回调
     */
    void onLoadError(String msg);

    /**
     * 数据加载失败时回调
     */
    void onRefreshFailed(String msg);

    /** The answer's data as it came; nothing by default. */
    default void onDataReceived(org.json.JSONObject data) {
    }

}
