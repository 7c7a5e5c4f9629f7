package com.cyvaza.framework.hongbao.callback;

/**
 * 发红包前的账户余额请求的结果
 */
public interface BalanceCallback {

    void onBalanceLoaded(int price, String myUID);

    void onRequestError(String error);
}
