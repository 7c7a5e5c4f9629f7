/*
 * Sends the level order request with the caller's order values plus a block of device and app
 * parameters, and turns its outcome into OrderListener calls. submitLevelOrder builds the request,
 * adds the common parameters, then sends it with a callback whose start and finish hooks drive
 * onOrderStart and onOrderComplete. handleOrderResult parses a success response into order id,
 * order info and pay way. Each failure hook shows a short toast through the bound activity and
 * calls onOrderFailed. The listener may be null, and each hook checks it before calling.
 */
package com.cyvaza.common.live.sdk.hw.ui.pay;

import android.app.Application;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.MageContext;
import syvelio.mage.log.Logger;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.hw.ui.utils.ChannelUtil;

import org.json.JSONObject;

/**
 * Desc：
 * 提交订单
 */

public class LevelOrderSubmitter {

    /**
     * Receives every outcome of the request; null is allowed and simply drops the callbacks.
     */
    private OrderListener listener;

    public LevelOrderSubmitter(OrderListener listener) {
        this.listener = listener;
    }

    /**
     * 请求下单
     */
    public void submitLevelOrder(MageActivity activity, String productId, String serviceId, String tacticId, String appSource, String levelButton,
                  String payWay, String sourceOrder, String sign, String timeStamp, String moreParams) {


        // Only service_id, tactic_id, app_source and level_button turn null or empty into "";
        // product_id, pay_way, source_order and moreParams are added exactly as given.
        ApiRequest orderPay = LiveHttp
                .createRequest()
                .bindActivity(activity)
                .setUrl("https://napi.liveapp.example/Api3rd/Finance/levelOrder")
                .setDesc("支付前置-拦截层下单接口")
                .addParam("product_id", productId)
                .addParam("service_id", StringUtil2.isEmpty(serviceId) ? "" : serviceId)
                .addParam("tactic_id", StringUtil2.isEmpty(tacticId) ? "" : tacticId)
                .addParam("app_source", StringUtil2.isEmpty(appSource) ? "" : appSource)
                .addParam("level_button", StringUtil2.isEmpty(levelButton) ? "" : levelButton)
                .addParam("pay_way", payWay)
                .addParam("source_order", sourceOrder)
                .addParam("moreParams", moreParams);

        // 添加公共参数
        orderPay = addCommonParams(orderPay);


        // The anonymous callback reads the request back through getRequest(), so showError can
        // reach the activity bound above.
        orderPay.send(new ApiCallback() {

            @Override
            public void onRequestStart(ApiRequest request) {
                super.onRequestStart(request);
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

            public void onBadNetwork(String s) {
                Logger.log("Order", "下单失败====onBadNetwork");
                // The message from the network layer is shown as it is.
                showError(getRequest(), s);
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            public void onReceiveHttpError(String s) {
                Logger.log("Order", "下单失败====onReceiveHttpError");
                // Shows the HTTP status from getResponseCode instead of the passed text, e.g. a
                // 500 response gives "请求错误：500".
                showError(getRequest(), "请求错误：" + getResponseCode());
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            public void onReceiveUnknownError(String s) {
                Logger.log("Order", "下单失败====onReceiveUnknownError");
                showError(getRequest(), s);
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            public void onReceiveDataError(String s) {
                Logger.log("Order", "下单失败====onReceiveDataError");
                showError(getRequest(), "下单数据异常");
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            @Override
            public void onRefreshTokenFailed(int i, String s) {
                super.onRefreshTokenFailed(i, s);
                Logger.log("Order", "下单失败====onRefreshTokenFailed");
                showError(getRequest(), "凭证刷新失败");
                if (listener != null) {
                    listener.onOrderFailed();
                }
            }

            /**
             * 下单成功
             */
            @Override
            public void onRequestSuccess(ApiRequest request, JSONObject data) {
                // data.toString() runs before any check, so this path expects a non-null data
                // object.
                Logger.log("Order", "下单成功====" + data.toString());
                handleOrderResult(data);
            }

            @Override
            public void onRequestError(int errCode, String errMsg) {
                super.onRequestError(errCode, errMsg);
                // Maps transport error codes to the handlers above: -10001 goes to onBadNetwork,
                // -10000 to onReceiveHttpError, and any other code, e.g. -1, to
                // onReceiveUnknownError; each of these ends in onOrderFailed.
                if (-10001 == errCode) {
                    onBadNetwork("网络不可用");
                } else if (-10000 == errCode) {
                    onReceiveHttpError("请求出错了");
                } else {
                    onReceiveUnknownError("未知错误");
                }
            }

            @Override
            public void onLogicFail(int errorCode, String errorMsg) {
                Logger.log("Order", "下单失败====onLogicFail====");
                // Shows the server's own error text, unlike the fixed messages of the other hooks.
                showError(getRequest(), errorMsg);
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
     * The toast appears only when the request still has an activity; the cast relies on it being
     * the MageActivity bound in submitLevelOrder.
     */
    private void showError(DownloadResult downloadResult, String error) {
        if (downloadResult.getActivity() != null) {
            ((MageActivity) downloadResult.getActivity()).showToast(error, Toast.LENGTH_SHORT);
        }

    }


    /**
     * 处理下单成功返回数据
     */
    private void handleOrderResult(JSONObject response) {
        // 从data中获取所有支付的参数
        String orderId = JsonUtil.getString("order_id", response);
        // orderInfo is the payment payload that the activity passes on unchanged to PayHelper.
        String orderInfo = JsonUtil.getString("orderInfo", response);
        // The pay way comes from the response, not the request, and decides which payment call the
        // listener starts.
        String payWay = JsonUtil.getString("pay_way", response);

        if (listener != null) {
            listener.onOrderSuccess(orderId, orderInfo,payWay);
        }
    }

    /**
     * 添加公共参数
     */
    public ApiRequest addCommonParams(ApiRequest request) {

        // Device and channel values come from the application context, not the bound activity, so
        // they do not depend on which page sends the order. is_jailbreak is sent as "1" or "0".
        Application app = MageContext.getInstance().getApplication();

        request.addParam("lang", "zh-Hans");

        // 渠道号
        request.addParam("channel_id", ChannelUtil.getChannelId(app));

        // 客户端ID
        request.addParam("client_id", "9904");

        // 客户端APP版本号
        request.addParam("version_id", AppVersionUtil.getVersion(app));

        request.addParam("sdk_version_id", "4.0.0");

        // 手机操作系统版本号
        request.addParam("osver", ActivityHelper.getOsVersion());

        // 手机mac地址
        request.addParam("mac", ActivityHelper.getMac(app));

        // 设备ID
        request.addParam("device_id", ActivityHelper.getDeviceId(app));

        // 品牌
        request.addParam("brand", ActivityHelper.getBrand());

        request.addParam("traceid", ActivityHelper.getTraceId(app));

        // 型号
        request.addParam("model", ActivityHelper.getModel());

        request.addParam("hc", ChannelUtil.getHc(app));

        request.addParam("oaid", ActivityHelper.getOaid());

        // 是否越狱
        if (ActivityHelper.isJailbreak()) {
            // 越狱
            request.addParam("is_jailbreak", "1");
        } else {
            //没有越狱
            request.addParam("is_jailbreak", "0");
        }
        // The same request object is changed in place and returned, so callers may either chain
        // the call or reassign the result.
        return request;
    }

}
