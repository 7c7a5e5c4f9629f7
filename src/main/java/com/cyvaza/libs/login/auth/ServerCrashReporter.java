/*
 * Reports a server-side failure event for login, registration or password change to a fixed report
 * endpoint and turns the reply into a success or failure callback. report attaches the event type,
 * the error code and brand, client, channel, version and device fields, then sends with a raw
 * ResponseListener. The listener parses the response body itself, treats retcode 1 as success and
 * passes the message field to ReportCallback; parse errors also go to onFailure.
 */
package com.cyvaza.libs.login.auth;

import android.app.Activity;

import syvelio.mage.log.Logger;
import syvelio.mage.net.ResponseListener;
import syvelio.mage.net.entity.DownloadResult;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.util.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerCrashReporter {

    /**
     * Values for report's eventType argument; defaultErrorCode passed as errCode is sent as its
     * decimal string, 99999 becoming "99999".
     */
    public static final String loginType = "login";
    public static final String registType = "regist";
    public static final String chpwdType = "chpwd";
    public static final int defaultErrorCode = 99999;

    private static final String reportUrl = "http://203.0.113.10/e/report.jsp?";

    /**
     * 报错回调接口
     */
    interface ReportCallback {
        /**
         * Exactly one method fires per onResult: onSuccess when retcode is 1, onFailure for any
         * other retcode or when parsing fails.
         */
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    /**
     * 服务器报错上报接口
     */
    public void report(Activity activity, String eventType, int errCode, final ReportCallback callback) {

        // The event carries the fixed comid "jy"; errCode is converted with String.valueOf because
        // every parameter is added as a string.
        RequestFactory.getWithAgent()
                .setUrl(reportUrl)
                .bind(activity)
                .setRequestDesc("服务器宕机上报接口")
                .addParam("etype", eventType)
                .addParam("comid", "jy")
                .addParam("brandid", DeviceUtil.getBrand())
                .addParam("clientid", AppConfig.getClientId())
                .addParam("channelid", AppConfig.getChannelId())
                .addParam("ver", AppVersionUtil.getVersionName(activity))
                .addParam("sysver", DeviceUtil.getOsVersion())
                .addParam("devicename", DeviceUtil.getModel())
                .addDeviceIdParam()
                .addParam("ecode", String.valueOf(errCode))
                .send(new ResponseListener() {
                    @Override
                    public void onResult(DownloadResult result, String response) {

                        // The raw response is logged before parsing, so malformed replies still
                        // appear in the log.
                        Logger.log("Coder", "ServerCrashPresenter.report=" + response);

                        JSONObject root = null;

                        try {
                            // JSONObject(response) throws JSONException for a body that is not a
                            // JSON object, which jumps straight to the catch.
                            root = new JSONObject(response);

                            int retcode = JsonUtil.getInt("retcode", root);

                            String msg = JsonUtil.getString("message", root);

                            // For example retcode 1 with message "ok" calls onSuccess("ok");
                            // retcode 0 calls onFailure with the same message field.
                            if (retcode == 1) {
                                callback.onSuccess(msg);
                            } else {
                                callback.onFailure(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // onFailure receives the parse exception's message, so the callback
                            // still fires for malformed replies.
                            callback.onFailure(e.getMessage());
                        }

                    }

                    @Override
                    public boolean checkResult(DownloadResult result, String response) {
                        // checkResult returns true for any input; success or failure is decided
                        // only by the retcode check inside onResult.
                        return true;
                    }
                });
    }

}
