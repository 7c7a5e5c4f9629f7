package com.cyvaza.lib.pay.callback;

import com.cyvaza.libs.framework.listener2.LoadingListener;

/**
 * 下单回调接口
 */
public interface OrderCallback extends LoadingListener
{

    /**
     * 下单回调
     * @param orderInfo orderInfo
     * @param payWay payWay
     */
    void onOrderCreated(String orderInfo, String payWay);

    /**
     * 下单失败回调
     */
    void onOrderFailed();

}
