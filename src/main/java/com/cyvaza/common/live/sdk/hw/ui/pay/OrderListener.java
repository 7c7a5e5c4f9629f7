package com.cyvaza.common.live.sdk.hw.ui.pay;

/**
 * Desc：下单状态监听
 */

public interface OrderListener {

    /**
     * 下单成功
     */
    void onOrderSuccess(String orderId, String orderInfo,String payWay);

    /**
     * 下单失败
     */
    void onOrderFailed();

    /**
     * 开始下单
     */
    void onOrderStart();

    /**
     * 下单完成
     */
    void onOrderComplete();
}
