/*
 * Supplies the app-specific parts of token refresh to the MageTokenTask base: the request to send,
 * how to read the reply, and what to do once the token has expired. buildRefreshRequest sends the
 * stored long token, together with client, device, network and location fields, to the newToken
 * endpoint. parseRefreshResult turns the JSON reply into a MageTokenResultAfterSend holding
 * success, the new token and long token, and lifetimes in milliseconds shortened by a margin.
 * onTokenExpired logs the user out and opens the login screen.
 */
package com.cyvaza.libs.framework.token;

import android.content.Context;

import syvelio.framework.MageApplication;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.token.MageTokenResultAfterSend;
import syvelio.mage.token.MageTokenTask;
import syvelio.mage.token.TokenStore;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.init.JYLogoutInit;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.RandomCodec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新Token
 *
 */
public class RefreshTokenTask extends MageTokenTask {

    @Override
    public DownloadResult buildRefreshRequest() {
        Context context = MageApplication.CONTEXT;

        DownloadResult requestParams = new DownloadResult<>();

        String url = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/newToken";

        // 请求链接
        requestParams.setUrl(url);

        requestParams.setRequestTag("RefreshToken");

        requestParams.setRequestDesc("\u5237\u65b0token");

        // The current long token comes from the "mage_token_store" manager; the refresh is keyed
        // on this token, not on the short one.
        requestParams.addParam("tokenl", TokenStore.getInstance().getTokenManager("mage_token_store").getLongToken().getValue());

        requestParams.addParam("flush_tokenl", "2");

        // LiveRoomConfig is initialised right before its SDK version is read for sdk_version_id.
        LiveRoomConfig.init();

        requestParams.addParam("sdk_version_id", LiveRoomConfig.getSdkVersion());

        requestParams.addParam("miu_version_id", "3.0.0");

        requestParams.addParam("lang", "zh-Hans");

        requestParams.addParam("channel", AppConfig.getChannel());

        requestParams.addParam("client", AppConfig.getClientId());

        requestParams.addParam("appver", AppVersionUtil.getVersionName(context));

        requestParams.addParam("osver", DeviceUtil.getOsVersion());

        requestParams.addParam("v2_deviceid", RandomCodec.encode(DeviceUtil.getDeviceId(context)));

        if (DeviceUtil.isRooted()) {
            requestParams.addParam("root", "1");
        } else {
            requestParams.addParam("root", "0");
        }

        // Maps the operator string to the carrier value: "0" when it is empty or unmatched, "1"
        // for any of the three CHINA_MOBILE constants, "3" for CHINA_TELECOM and "2" for
        // CHINA_UNICOM.
        String op = "0";
        String type = DeviceUtil.getOperator();
        if (!StringUtil2.isEmpty(type)) {
            if (DeviceUtil.CHINA_MOBILE.equals(type) || DeviceUtil.CHINA_MOBILE_2.equals(type)
                    || DeviceUtil.CHINA_MOBILE_3.equals(type)) {
                op = "1";
            } else if (DeviceUtil.CHINA_TELECOM.equals(type)) {
                op = "3";
            } else if (DeviceUtil.CHINA_UNICOM.equals(type)) {
                op = "2";
            }
        }

        //添加定位接口需要的参数
        UserLocation mUserLocation = LocationStore.getLocation();

        requestParams.addParam("bundle", context.getPackageName());

        requestParams.addParam("brand", DeviceUtil.getBrand());

        requestParams.addParam("make", DeviceUtil.getManufacturer());

        requestParams.addParam("model", DeviceUtil.getModel());

        requestParams.addParam("traceid", DeviceUtil.getTraceId(context));

        requestParams.addParam("mac", DeviceUtil.getMacAddress(context));

        requestParams.addParam("ip", "");

        requestParams.addParam("os_type", "android");

        requestParams.addParam("connection_type", NetworkUtil.getConnectionType(context) + "");

        requestParams.addParam("orientation", "1");

        requestParams.addParam("carrier", op);

        requestParams.addParam("screenWidth", DeviceUtil.getScreenWidth(context) + "");

        requestParams.addParam("screenHeight", DeviceUtil.getScreenHeight(context) + "");

        requestParams.addParam("screen_dpi", DeviceUtil.getScreenDpi(context) + "");

        // Without a stored location, geo_lon and geo_lat are both sent as empty strings; geo_accu
        // comes from DeviceUtil either way.
        requestParams.addParam("geo_lon", mUserLocation == null ? "" : mUserLocation.getLongitude());

        requestParams.addParam("geo_accu", DeviceUtil.getGeoAccuracy(context) + "");

        requestParams.addParam("geo_lat", mUserLocation == null ? "" : mUserLocation.getLatitude());

        requestParams.addParam("product", "2");

        return requestParams;
    }

    @Override
    public void onTokenExpired() {
        // 这里需要做登出后的处理
        JYLogoutInit logoutInit = new JYLogoutInit();
        // Local logout happens first, then the login screen is opened, both with the application
        // context.
        logoutInit.logout(MageApplication.CONTEXT);

        // 这里跳回登录
        LoginJumper.jumpToLogin(MageApplication.CONTEXT);
    }

    @Override
    public MageTokenResultAfterSend parseRefreshResult(String serverResponse) {
        MageTokenResultAfterSend afterSend = new MageTokenResultAfterSend();
        try {
            JSONObject json = new JSONObject(serverResponse);
            int ret_code = JsonUtil.getInt("retcode", json);
            String error = JsonUtil.getString("msg", json);
            // Only retcode 1 is read as a reply that carries data; any other value goes to the err
            // switch below.
            if (ret_code == 1) {
                JSONObject data = JsonUtil.getJSONObject(json, "data");
                String token = JsonUtil.getString("token", data);
                long token_expire = JsonUtil.getLong("token_expire", data);
                String tokenl = JsonUtil.getString("tokenl", data);
                long tokenl_expire = JsonUtil.getLong("tokenl_expire", data);
                // A missing token or a non-positive lifetime fails with code 21 and carries no
                // token.
                if (StringUtil2.isEmpty(token) || token_expire <= 0) {
                    // 失败了
                    afterSend.setSuccess(false);
                    afterSend.setResultCode(21);
                    return afterSend;
                }

                afterSend.setSuccess(true);
                afterSend.setToken(token);
                // Lifetimes are seconds, turned into milliseconds less a 120 s margin:
                // token_expire 7200 gives (7200 - 120) * 1000 = 7 080 000 ms. For a lifetime of 1
                // to 120 s, the token is still set but success becomes false with code 20.
                if (token_expire > 120) {
                    afterSend.setTokenExpireMillis((token_expire - 120) * 1000);
                } else {
                    afterSend.setSuccess(false);
                    afterSend.setResultCode(20);
                }

                // The long token is updated only when it is present and valid for over an hour,
                // less a 3600 s margin: tokenl_expire 86400 gives 82 800 000 ms. Otherwise no long
                // token is put in the result.
                if (!StringUtil2.isEmpty(tokenl) && tokenl_expire > 3600) {
                    afterSend.setLongToken(tokenl);
                    afterSend.setLongTokenExpireMillis((tokenl_expire - 3600) * 1000);
                }

                JSONObject liveInfo = JsonUtil.getJSONObject(data, "liveinfo");
                String uid = JsonUtil.getString("uid", liveInfo);
                String hyliveDomainName = JsonUtil.getString("hyliveDomainName", liveInfo);
                String imSign = JsonUtil.getString("imSign", liveInfo);
                String allUserGroupID = JsonUtil.getString("allUserGroupID", liveInfo);
                // 成功
                return afterSend;
            } else {
                // err 200 and 300 give code 20; err 100 and every other value give code 21. The
                // default case breaks instead of returning and reaches the return at the end.
                int err = JsonUtil.getInt("err", json);
                switch (err) {
                    case 100:
                        afterSend.setSuccess(false);
                        afterSend.setResultCode(21);
                        return afterSend;

                    case 200:
                        afterSend.setSuccess(false);
                        afterSend.setResultCode(20);
                        return afterSend;

                    case 300:
                        afterSend.setSuccess(false);
                        afterSend.setResultCode(20);
                        return afterSend;

                    default:
                        // 失败了
                        afterSend.setSuccess(false);
                        afterSend.setResultCode(21);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 失败了
            afterSend.setSuccess(false);
            afterSend.setResultCode(21);
        }

        return afterSend;
    }
}
