/*
 * Builds a request whose parameters live in the inherited params map, with a JSON body held as a
 * JSONObject that is re-serialized into those params after every change. The generic addParam and
 * setUrl overrides route into the JSON body and a relative URL, and the fluent setters re-cast
 * base results so chains keep the CommonRequest type. buildCommonParams gathers app and device
 * fields into a second JSON object, signs its text together with a seconds timestamp, and stores
 * the JSON, the signature and the stored token. Every send passes through logUrlAndSend, which
 * logs the full URL in debug mode before the base send runs.
 */
package com.cyvaza.cmn.request;

import android.content.Context;

import syvelio.mage.MageManager;
import syvelio.mage.log.Logger;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.token.TokenManager;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;

import com.cyvaza.cmn.sdk.CmnSDK;
import com.cyvaza.cmn.util.DigestUtil;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类，规范了请求框架
 */

public class CommonRequest extends DownloadResult {

    // JSON参数
    private JSONObject jsonBody = new JSONObject();

    public CommonRequest() {
        super();
    }

    @Override
    public DownloadResult send() {
        // Routed through logUrlAndSend so that a send made through the base type still gets the
        // debug URL log.
        return logUrlAndSend();
    }

    @Override
    public DownloadResult addParam(String key, String value) {
        // String values go into the JSON body, not the plain params; use putParam for a plain
        // key-value parameter.
        return putJsonParam(key, value);
    }

    /** Other values go as their text, in the JSON parameters too. */
    @Override
    public DownloadResult addParam(String key, Object value) {
        // A null value is sent as empty text rather than the word null that String.valueOf would
        // give.
        return addParam(key, value == null ? "" : String.valueOf(value));
    }

    @Override
    public DownloadResult setUrl(String url) {
        // Any URL set through the base type is treated as relative; the base address is prefixed
        // separately, as the debug log shows.
        return setRelativeUrl(url);
    }

    public CommonRequest setRelativeUrl(String relativeUrl) {
        return (CommonRequest) super.setUrl(relativeUrl);
    }

    @Override
    public CommonRequest bind(android.app.Activity activity) {
        return (CommonRequest) super.bind(activity);
    }

    @Override
    public CommonRequest bind(Context context) {
        return (CommonRequest) super.bind(context);
    }

    @Override
    public CommonRequest setRequestDesc(String desc) {
        return (CommonRequest) super.setRequestDesc(desc);
    }

    /**
     * 添加基础参数
     */
    public CommonRequest addCommonParams() {
        buildCommonParams(false);
        return this;
    }

    /**
     * 构造通用参数
     */
    public CommonRequest buildCommonParams(boolean appendDeviceId) {

        Context context = getContext();

        // Step 1:若当前对象不含有Context对象，尝试从Activity或Fragment获取
        if (context == null) {
            // If the request has no context, activity or fragment, context stays null and is
            // handed to the utilities below as is.
            if (activity != null) {
                context = activity;
            } else if (fragment != null) {
                context = fragment.getContext();
            }
        }

        try {
            JSONObject dataObject = new JSONObject();
            // 语言
            dataObject.put("lang", "");
            // 设备品牌
            dataObject.put("brand", "");
            // APP版本号
            dataObject.put("appver", AppVersionUtil.getVersionName(context));
            // 渠道号
            dataObject.put("channel", CmnSDK.getInstance().getConfigValue("channelid"));
            // 平台
            dataObject.put("platform", "android");
            // 手机型号
            dataObject.put("phoneModel", DeviceUtil.getPhoneModel());
            // 操作系统版本号
            dataObject.put("phoneOSVersion", DeviceUtil.getOSVersion());
            // 当前APP
            dataObject.put("app", CmnSDK.getInstance().getAppName());
            // 是否增加设备号
            if (appendDeviceId)
                dataObject.put("deviceid", DeviceUtil.getDeviceId(context));
            // 附加渠道号
            dataObject.put("plusChannel", CmnSDK.getInstance().getConfigValue("plusChannel"));
            dataObject.put("plusCode", CmnSDK.getInstance().getConfigValue("plusCode"));
            dataObject.put("port", "");
            // MAC地址
            dataObject.put("mac", DeviceUtil.getMacAddress(context));

            // unix时间戳（秒）
            long currentTime = System.currentTimeMillis() / 1000;

            // 参数中已有该值时，将其摘要一并参与签名
            if (getParams().get("") != null) {

                String storedValue = getParams().get("");
                storedValue = DigestUtil.digest(storedValue);

                String secret = DigestUtil.digest(dataObject.toString() + "" + currentTime + storedValue);

                getParams().put("", dataObject.toString());
                getParams().put("", currentTime + "_" + secret);

            }
            // 否则只用通用参数和时间戳签名
            else {
                String secret = DigestUtil.digest(dataObject.toString() + "" + currentTime);

                getParams().put("", dataObject.toString());
                getParams().put("", currentTime + "_" + secret);
            }

            // 写入mage_token_store中的令牌值
            getParams().put("",
                    TokenManager.getInstance().getTokenStore("mage_token_store")
                            .getToken()
                            .getValue());


        } catch (Exception e) {

            // Errors are only printed; the request is still returned and can be sent with whatever
            // parameters were written before the failure.
            e.printStackTrace();

        }

        return this;
    }

    public CommonRequest setJsonBody(JSONObject jsonObject) {
        return setJsonObject(jsonObject);
    }

    /**
     * 设置方法执行参数，Json格式，即{"key", "value"}
     */
    public CommonRequest setBody(String jsonBody) {
        return setJsonString(jsonBody);
    }

    public CommonRequest setJsonObject(JSONObject jsonObject) {
        // Serializing and then re-parsing in setJsonString gives the request its own JSONObject,
        // so later putJsonParam calls do not change the caller's object; a null argument throws
        // NullPointerException.
        setJsonString(jsonObject.toString());
        return this;
    }

    public CommonRequest setJsonString(String jsonString) {
        try {
            // On malformed JSON the previous body and params stay as they were, and the error is
            // only printed.
            jsonBody = new JSONObject(jsonString);
            getParams().put("", jsonBody.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 添加JSON请求参数
     */
    public CommonRequest putJsonParam(String key, String value) {
        try {
            jsonBody.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole body is re-serialized after each put, so the param always mirrors the latest
        // body; a repeated key replaces the earlier value.
        getParams().put("", jsonBody.toString());
        return this;
    }

    /**
     * 添加JSON请求参数
     */
    public CommonRequest putJsonInt(String key, int value) {
        try {
            jsonBody.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getParams().put("", jsonBody.toString());
        return this;
    }

    /**
     * 添加普通键值对URL参数
     */
    public CommonRequest putParam(String key, String value) {
        getParams().put(key, value);
        return this;
    }

    /**
     * 调试模式下打印完整请求地址，然后发送请求
     */
    public CommonRequest logUrlAndSend() {

        // Only debug mode builds the log line, and any error while building it is swallowed, so
        // sending still happens.
        if (MageManager.getInstance().isDebugMode()) {
            try {
                StringBuilder requestUrlBuilder = new StringBuilder();
                // 拼接基础地址
                requestUrlBuilder.append(getBaseUrl());
                requestUrlBuilder.append("");
                // 拼接相对地址
                requestUrlBuilder.append(url);
                // 拼接参数符
                if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                    requestUrlBuilder.append("&");
                } else {
                    requestUrlBuilder.append("?");
                }
                // 拼接其他参数
                for (Map.Entry<String, String> entry : getParams().entrySet()) {
                    String key = entry.getKey();
                    // 转码
                    String value = URLEncoder.encode(entry.getValue(), "UTF-8");
                    requestUrlBuilder.append(key);
                    requestUrlBuilder.append("=");
                    requestUrlBuilder.append(value);
                    requestUrlBuilder.append("&");
                }
                // Removes the trailing '&' after the last pair, or the separator itself when there
                // are no params.
                requestUrlBuilder.deleteCharAt(requestUrlBuilder.length() - 1);
                Logger.log(requestUrlBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (CommonRequest) super.send();
    }

}
