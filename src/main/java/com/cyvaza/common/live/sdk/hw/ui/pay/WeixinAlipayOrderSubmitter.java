/*
 * Places a direct order for one of two pay ways against an amount id and reports the result
 * through OrderListener. submitWeixinOrder and submitAlipayOrder build the same parameter set
 * against different endpoints and pass a fixed pay way code, "3" or "2", to sendOrderRequest. That
 * method sends the request with a callback whose start and finish hooks drive onOrderStart and
 * onOrderComplete. On success it reads the order info from extObj and reports it with an empty
 * order id. Each failure hook shows a short toast and calls onOrderFailed.
 */
package com.cyvaza.common.live.sdk.hw.ui.pay;

import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.hw.ui.framework.callback.HWLiveCallback;

import org.json.JSONObject;

/**
 * Desc：支付宝，微信支付
 */

public class WeixinAlipayOrderSubmitter {

    /**
     * May be null; each callback checks it before use.
     */
    private OrderListener listener;

    public WeixinAlipayOrderSubmitter(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * platform, app_id and source_sign are fixed and match submitAlipayOrder; only the endpoint
     * and the pay way code differ.
     */
    public void submitWeixinOrder(MageActivity activity, String amountId) {
        ApiRequest orderPay = LiveHttp.createRequest()
                .bindActivity(activity)
                .setUrl("https://pay.payhost.example/order/weixin_submit")
                .setDesc("支付前置-微信下单")
                .addParam("amount_id", amountId)
                .addParam("platform", "16")
                .addParam("app_id", "1")
                .addParam("source_sign", "3");

        // The activity's onOrderSuccess maps "3" to PayHelper.payByWeixin.
        sendOrderRequest(orderPay, "3");
    }

    public void submitAlipayOrder(MageActivity activity, String amountId) {

        ApiRequest orderPay = LiveHttp.createRequest()
                .bindActivity(activity)
                .setUrl("https://pay.payhost.example/order/alipay_submit")
                .setDesc("支付前置-支付宝下单")
                .addParam("amount_id", amountId)

                .addParam("platform", "16")
                .addParam("app_id", "1")
                .addParam("source_sign", "3");

        // The activity's onOrderSuccess maps "2" to PayHelper.payByAlipay.
        sendOrderRequest(orderPay, "2");

    }

    /**
     * payWay is final so the anonymous callback can report it; it always comes from the caller,
     * never from the response.
     */
    private void sendOrderRequest(ApiRequest request, final String payWay) {
        request.send(new HWLiveCallback() {

            @Override
            public void onRequestStart(DownloadResult downloadResult) {
                super.onRequestStart(downloadResult);
                Logger.log("Order", "开始请求下单接口");
                if (listener != null) {
                    listener.onOrderStart();
                }

            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                Logger.log("Order", "下单接口请求完成");
                if (listener != null) {
                    listener.onOrderComplete();
                }
            }

            @Override
            public void onSuccess(int code, String message, JSONObject data, JSONObject extObj) {
                // extObj.toString() runs before any check, so success expects a non-null extObj;
                // the payload is read from extObj, not from data.
                Logger.log("Order", "下单成功====" + message + "====" + extObj.toString());
                String orderInfo = JsonUtil.getString("result", extObj);
                if (listener != null) {
                    // This endpoint gives no order id, so "" is passed; the activity's
                    // onOrderSuccess does not read the id.
                    listener.onOrderSuccess("", orderInfo, payWay);
                }
            }

            @Override
            public void onLogicError(int errorCode, String errorMsg, JSONObject data) {
                // data.toString() expects the logic error to carry a non-null data object.
                Logger.log("Order", "下单失败====onLogicFail====" + data.toString());
                showError(getRequest(), errorMsg);
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onBadNetwork(String error) {
                Logger.log("Order", "下单失败====onBadNetwork");
                showError(getRequest(), error);
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onReceiveHttpError(String error) {
                Logger.log("Order", "下单失败====onReceiveHttpError");
                // Shows the response code instead of the passed text, e.g. a 404 response gives
                // "请求错误：404".
                showError(getRequest(), "请求错误：" + getResponseCode());
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onReceiveUnknownError(String error) {
                Logger.log("Order", "下单失败====onReceiveUnknownError");
                showError(getRequest(), error);
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onReceiveDataError(String errorMsg) {
                // The superclass handler runs first, then the fixed message is shown and the order
                // reported as failed.
                super.onReceiveDataError(errorMsg);
                Logger.log("Order", "下单失败====onReceiveDataError");
                showError(getRequest(), "下单数据异常");
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onRefreshTokenFailed(int code, String errMsg) {
                super.onRefreshTokenFailed(code, errMsg);
                Logger.log("Order", "下单失败====onRefreshTokenFailed");
                showError(getRequest(), "凭证刷新失败");
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onTimeOut() {
                super.onTimeOut();
                Logger.log("Order", "下单失败====onTimeOut");
                showError(getRequest(), "连接超时");
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }
        });

    }

    /**
     * Works the same as LevelOrderSubmitter.showError: it toasts only when the request still holds
     * an activity, and it casts that activity to MageActivity.
     */
    private void showError(DownloadResult downloadResult, String error) {
        if (downloadResult.getActivity() != null) {
            ((MageActivity) downloadResult.getActivity()).showToast(error, Toast.LENGTH_SHORT);
        }

    }

}
