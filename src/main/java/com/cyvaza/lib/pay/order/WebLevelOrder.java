/*
 * Sends an order to the Web/Pay/levelOrder endpoint on NAPI_HOST and reports the outcome through
 * OrderCallback. submitLevelOrder stores the Activity, posts the product, service, tactic, source,
 * button and pay-way fields with the login token exactly as given, and attaches a
 * ResponseCallback. Request start and finish drive the loading calls, a data reply goes through
 * handleOrderResult to onOrderCreated, and each failure hook reports onOrderFailed, all but the
 * server-side failure after a toast on the stored Activity.
 */
package com.cyvaza.lib.pay.order;

import android.app.Activity;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.pay.callback.OrderCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Web拦截层下单接口
 */
public class WebLevelOrder
{
    // 下单接口回调
    private OrderCallback callback;

    // 上下文对象
    private Activity activity;

    /**
     * A null callback is accepted; every use below checks it before calling.
     */
    public WebLevelOrder(OrderCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Web拦截层下单接口
     * @param act         act
     * @param productID   productID
     * @param serviceId   serviceId
     * @param tacticId    tacticId
     * @param appSource   appSource
     * @param levelButton levelButton
     * @param payWay      payWay
     */
    public void submitLevelOrder(Activity act, String productID, String serviceId, String tacticId, String appSource, String levelButton, String payWay)
    {

        // 直接将上下文对象缓存下来
        activity = act;

        //接口规则参数
        RequestFactory.postWithAgent().bind(act).setRequestDesc("拦截层下单接口").setUrl(ApiUrls.NAPI_HOST + "Web/Pay/levelOrder?")
                .addParam("product_id", productID)
                .addParam("service_id", serviceId)
                .addParam("tactic_id", tacticId)
                .addParam("app_source",appSource)
                .addParam("level_button", levelButton)
                .addParam("pay_way", payWay)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(
                        new ResponseCallback()
                        {
                            // The super call keeps the base start handling before the caller is
                            // asked to show loading.
                            @Override
                            public void onRequestStart(DownloadResult downloadResult)
                            {
                                super.onRequestStart(downloadResult);

                                Logger.log("xghywejnwegyg", "开始请求下单接口");
                                if (callback != null) {
                                    callback.needShowLoading();
                                }
                            }

                            // Counterpart of onRequestStart, letting the caller hide the loading
                            // indicator.
                            @Override
                            public void onRequestFinished()
                            {
                                super.onRequestFinished();

                                Logger.log("xghywejnwegyg", "下单接口请求完成");
                                if (callback != null) {
                                    callback.needDismissLoading();
                                }
                            }

                            // Success path: only data goes to handleOrderResult, while message and
                            // other are only logged.
                            @Override
                            public void onResultData(int code, String message, JSONObject data, JSONObject other)
                            {
                                Logger.log("xghywejnwegyg", "下单成功====" + message + "====" + other.toString());

                                // 处理下单成功的数据
                                handleOrderResult(data);
                            }

                            // A reply the server marks as failed shows no toast here and only
                            // reports onOrderFailed.
                            @Override
                            public void onResultCode(int code, String message, JSONObject data, int type)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onLogicFail====" + data.toString());
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showToast(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onBadNetwork");

                                // Qualified with WebLevelOrder.this because this override shares
                                // the name and an unqualified call would recurse into itself.
                                WebLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showError(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveHttpError");

                                // The toast uses getHttpError from ResponseCallback, not the
                                // errorInfo argument.
                                WebLevelOrder.this.showToast("请求错误：" + getHttpError());
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showFailure(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveUnknownError");

                                WebLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onJsonError(String error)
                            {
                                // super runs first so the base handling of an unreadable body
                                // still happens before the fixed message is shown.
                                super.onJsonError(error);
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveDataError");

                                WebLevelOrder.this.showToast("下单数据异常");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onRefreshTokenFailed(int code, String msg)
                            {
                                super.onRefreshTokenFailed(code, msg);
                                Logger.log("xghywejnwegyg", "下单失败====onRefreshTokenFailed");

                                WebLevelOrder.this.showToast("凭证刷新失败");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onTimeOut()
                            {
                                // A timeout ends like the other failures, with a toast and
                                // onOrderFailed; nothing is retried here.
                                super.onTimeOut();
                                Logger.log("xghywejnwegyg", "下单失败====onTimeOut");

                                WebLevelOrder.this.showToast("连接超时");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }
                        }
                );

    }

    /**
     * 处理下单成功的数据
     * @param data       data
     */
    private void handleOrderResult(JSONObject data)
    {
        // Both values come from the reply data, so the pay way passed to onOrderCreated is the
        // server's, not the submitted one.
        String orderInfo = JsonUtil.getString("orderInfo", data);
        String payWay = JsonUtil.getString("pay_way", data);

        if (callback != null) {
            callback.onOrderCreated(orderInfo, payWay);
        }
    }


    /**
     * 弹出Toast
     */
    private void showToast(String errorInfo)
    {
        // Toasts on the Activity stored by the latest submitLevelOrder call, which must be a
        // MageActivity for the cast to succeed.
        if (activity != null) {
            ((MageActivity)activity).showToast(errorInfo, Toast.LENGTH_SHORT);
        }
    }

}
