/*
 * Submits an order to the level-order endpoint on NAPI_HOST_2 and turns the server's reply into
 * OrderCallback events. Each entry point stores the Activity, builds a POST carrying the login
 * token and attaches a ResponseCallback. submitLevelOrder sends a fixed set of fields and sends an
 * empty string for each optional one that StringUtil2 reports empty, while submitOrderParams
 * copies every key of a JSON string. Request start and finish map to needShowLoading and
 * needDismissLoading, and a data result goes through handleOrderResult to onOrderCreated. Every
 * failure hook ends in onOrderFailed, all but the server-side failure after a toast on the stored
 * Activity.
 */
package com.cyvaza.lib.pay.order;

import android.app.Activity;
import android.widget.Toast;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.pay.callback.OrderCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.ApiRequest;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api拦截层下单接口
 */
public class ApiLevelOrder
{
    // 下单接口回调
    private OrderCallback callback;

    // 上下文对象
    private Activity activity;

    /**
     * The callback is kept for the object's lifetime and shared by every request it sends; null is
     * accepted because every use below checks it first.
     */
    public ApiLevelOrder(OrderCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 拦截层下单接口
     * @param act             activity
     * @param productID       productID
     * @param serviceId       serviceId
     * @param tacticId        tacticId
     * @param appSource       产品源
     * @param levelButton     levelButton
     * @param payWay          payWay
     * @param source_order    source_order
     * @param safeMoreParams  其他参数
     */
    public void submitLevelOrder(Activity act, String productID, String serviceId, String tacticId, String appSource,
                                 String levelButton, String payWay, String source_order, String safeMoreParams)
    {

        // 直接将上下文对象缓存下来
        activity = act;

        //接口规则参数
        RequestFactory.postWithAgent().bind(act).setRequestDesc("拦截层下单接口").setUrl(ApiUrls.NAPI_HOST_2 + "Api3rd/Finance/levelOrder?")
                .addParam("product_id", productID)
                .addParam("service_id", StringUtil2.isEmpty(serviceId) ? "" : serviceId)
                .addParam("tactic_id", StringUtil2.isEmpty(tacticId) ? "" : tacticId)
                .addParam("app_source", StringUtil2.isEmpty(appSource) ? "" : appSource)
                .addParam("level_button", StringUtil2.isEmpty(levelButton) ? "" : levelButton)
                .addParam("pay_way", payWay)
                .addParam("source_order", StringUtil2.isEmpty(source_order) ? "" : source_order)
                .addParam("moreParams", StringUtil2.isEmpty(safeMoreParams) ? "" : safeMoreParams)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(
                        new ResponseCallback()
                        {
                            // Runs when the request begins; the super call keeps the base
                            // ResponseCallback handling before the caller is asked to show
                            // loading.
                            @Override
                            public void onRequestStart(DownloadResult downloadResult)
                            {
                                super.onRequestStart(downloadResult);

                                Logger.log("xghywejnwegyg", "开始请求下单接口");
                                if (callback != null) {
                                    callback.needShowLoading();
                                }
                            }

                            // Counterpart of onRequestStart, so the caller can hide whatever
                            // needShowLoading put up.
                            @Override
                            public void onRequestFinished()
                            {
                                super.onRequestFinished();

                                Logger.log("xghywejnwegyg", "下单接口请求完成");
                                if (callback != null) {
                                    callback.needDismissLoading();
                                }
                            }

                            // Success path: only data is passed on to the caller, while message
                            // and other are only written to the log.
                            @Override
                            public void onResultData(int code, String message, JSONObject data, JSONObject other)
                            {
                                Logger.log("xghywejnwegyg", "下单成功====" + message + "====" + other.toString());

                                // 处理下单成功的数据
                                handleOrderResult(data);
                            }

                            // A reply the server marks as failed: unlike the other failure hooks
                            // it shows no toast, and only logs data before reporting
                            // onOrderFailed.
                            @Override
                            public void onResultCode(int code, String message, JSONObject data, int type)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onLogicFail====" + data.toString());
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            // This override has the same name as the outer private showToast and
                            // does not call super, so the base version is replaced by a toast plus
                            // onOrderFailed.
                            @Override
                            public void showToast(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onBadNetwork");

                                // The ApiLevelOrder.this qualifier is required: an unqualified
                                // showToast here would resolve to this override and call itself
                                // again.
                                ApiLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showError(String errorInfo)
                            {
                                // The toast text comes from getHttpError inherited from
                                // ResponseCallback, so the errorInfo argument is never shown.
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveHttpError");

                                ApiLevelOrder.this.showToast("请求错误：" + getHttpError());
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showFailure(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveUnknownError");

                                // The server-side text in errorInfo is shown as is, unlike the
                                // fixed messages used for data errors and timeouts.
                                ApiLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onJsonError(String error)
                            {
                                // super runs first so the base handling of an unreadable body
                                // still happens; the user then sees a fixed message instead of the
                                // error text.
                                super.onJsonError(error);
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveDataError");

                                ApiLevelOrder.this.showToast("下单数据异常");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onRefreshTokenFailed(int code, String msg)
                            {
                                // After the base handling of a failed token refresh, the order is
                                // reported failed; the request is not retried here.
                                super.onRefreshTokenFailed(code, msg);
                                Logger.log("xghywejnwegyg", "下单失败====onRefreshTokenFailed");

                                ApiLevelOrder.this.showToast("凭证刷新失败");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onTimeOut()
                            {
                                // A timeout is reported like any other failure, so the caller gets
                                // onOrderFailed and can decide whether to submit again.
                                super.onTimeOut();
                                Logger.log("xghywejnwegyg", "下单失败====onTimeOut");

                                ApiLevelOrder.this.showToast("连接超时");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }
                        }
                );

    }

    /**
     * 下单参数
     */
    public void submitOrderParams(Activity act, String paramJsonStr) {

        // 直接将上下文对象缓存下来
        activity = act;

        //接口规则参数
        ApiRequest request = RequestFactory.postWithAgent().bind(act).setRequestDesc("拦截层下单接口").setUrl(ApiUrls.NAPI_HOST_2 + "Api3rd/Finance/levelOrder?")
                .addParam("token", LoginCache.getTokenValue());

        // If paramJsonStr cannot be parsed, the catch leaves only the token parameter, and the
        // request is still sent below with whatever was added before the exception.
        try{
            JSONObject jsonObject = new JSONObject(paramJsonStr);
            // Keys are added in the order the JSONObject iterates them, after token; e.g.
            // {"product_id":"12","pay_way":"2"} adds product_id=12 and pay_way=2.
            Iterator<String> key = jsonObject.keys();
            while(key.hasNext()){

                String keyStr = key.next();
                // Every value is sent as a string, so numbers or nested objects in the JSON reach
                // the server in their string form.
                String value = jsonObject.getString(keyStr);

                System.out.println("key: " + keyStr + ",value:" + value);
                // Keys go through unchanged, so the JSON must already use the server's field
                // names; nothing is blanked or defaulted as in submitLevelOrder.
                request.addParam(keyStr,value);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // These handlers match submitLevelOrder's one for one; only the way the parameters were
        // gathered differs, so a change to one set usually needs the same change in the other.
        request.withCallbackLogged(new ResponseCallback()
                        {
                            @Override
                            public void onRequestStart(DownloadResult downloadResult)
                            {
                                super.onRequestStart(downloadResult);

                                Logger.log("xghywejnwegyg", "开始请求下单接口");
                                if (callback != null) {
                                    callback.needShowLoading();
                                }
                            }

                            @Override
                            public void onRequestFinished()
                            {
                                super.onRequestFinished();

                                Logger.log("xghywejnwegyg", "下单接口请求完成");
                                if (callback != null) {
                                    callback.needDismissLoading();
                                }
                            }

                            @Override
                            public void onResultData(int code, String message, JSONObject data, JSONObject other)
                            {
                                Logger.log("xghywejnwegyg", "下单成功====" + message + "====" + other.toString());

                                // 处理下单成功的数据
                                handleOrderResult(data);
                            }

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

                                ApiLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showError(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveHttpError");

                                // As in submitLevelOrder, the message comes from getHttpError
                                // rather than from errorInfo.
                                ApiLevelOrder.this.showToast("请求错误：" + getHttpError());
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void showFailure(String errorInfo)
                            {
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveUnknownError");

                                ApiLevelOrder.this.showToast(errorInfo);
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onJsonError(String error)
                            {
                                super.onJsonError(error);
                                Logger.log("xghywejnwegyg", "下单失败====onReceiveDataError");

                                ApiLevelOrder.this.showToast("下单数据异常");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onRefreshTokenFailed(int code, String msg)
                            {
                                super.onRefreshTokenFailed(code, msg);
                                Logger.log("xghywejnwegyg", "下单失败====onRefreshTokenFailed");

                                ApiLevelOrder.this.showToast("凭证刷新失败");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }

                            @Override
                            public void onTimeOut()
                            {
                                super.onTimeOut();
                                Logger.log("xghywejnwegyg", "下单失败====onTimeOut");

                                ApiLevelOrder.this.showToast("连接超时");
                                if (callback != null) {
                                    callback.onOrderFailed();
                                }
                            }
                        }
                );
    }



    /**
     * 处理下单成功的数据
     * @param data    data
     */
    private void handleOrderResult(JSONObject data)
    {
        // The order string and pay way are read from the reply data rather than from the submitted
        // arguments, so the pay way handed to onOrderCreated is the one the server returns.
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
        // Uses the Activity from the most recent submit call, so a reply to an earlier request
        // shows its toast on whichever Activity was passed last; the cast requires that Activity
        // to be a MageActivity.
        if (activity != null) {
            ((MageActivity)activity).showToast(errorInfo, Toast.LENGTH_SHORT);
        }
    }

}
