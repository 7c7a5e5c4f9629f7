package com.cyvaza.lib.square.v1.dynamic.listener;

/**
 * 主页动态列表数据下拉刷新
 */

public interface ReloadListener {

    /**
     * 触发reload
     */
    void onReload();
}
