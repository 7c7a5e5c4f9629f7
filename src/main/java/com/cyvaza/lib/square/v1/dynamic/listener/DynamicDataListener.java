package com.cyvaza.lib.square.v1.dynamic.listener;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;

/*
 * 动态数据
 */

public interface DynamicDataListener {

    /*
     * 数据被加载出来了
     */
    void onDataLoaded(DynamicDataBean data);

    /*
     * 请求错误
     */
    void onError(String message);
}
