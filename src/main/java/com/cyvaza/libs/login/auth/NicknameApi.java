/*
 * Requests a batch of random nicknames from the registration nickname endpoint and hands them to
 * the calling screen. fetchRandomNicknames builds a request from RequestFactory.getWithAgent,
 * attaches locale, client and device fields, and sends it. The response callback either turns
 * data.names into a string list for ListView2.showList or passes the server msg to
 * ListView2.onItemSelected. request simply delegates to the same call.
 */
package com.cyvaza.libs.login.auth;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.login.view.ListView2;

import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NicknameApi {

    public static final String nicknameUrl = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/nickname";

    /**
     * 获取随机昵称
     */
    public void fetchRandomNicknames(final Activity activity) {

        // The activity is bound here and later cast to ListView2 in the callback, so callers must
        // pass an activity implementing ListView2 or the result path throws ClassCastException.
        JYRequest request = RequestFactory.getWithAgent().setUrl(NicknameApi.nicknameUrl).bind(activity).setRequestDesc("获取随机昵称接口");

        // lang and channel are fixed literals; the other fields are read from AppConfig and
        // DeviceUtil at call time, so each call reflects the current device.
        request.addParam("lang", "zh-Hans")
                .addParam("channel", "000")
                .addParam("client", AppConfig.getClientId())
                .addParam("appver", AppVersionUtil.getVersionName(activity))
                .addParam("osver", DeviceUtil.getOsVersion())
                .addParam("mac", DeviceUtil.getMacAddress(activity))
                .addDeviceIdParam()
                .addParam("brand", DeviceUtil.getBrand())
                .addParam("traceid", DeviceUtil.getTraceId((Context) activity))
                .addParam("model", DeviceUtil.getModel());

        // root goes out as a string flag: "1" when DeviceUtil.isRooted() is true, otherwise "0".
        if (DeviceUtil.isRooted()) {
            request.addParam("root", "1");
        } else {
            request.addParam("root", "0");
        }

        request.send(new ResponseCallback() {

            // Left empty, so result-code responses cause no update on the nickname screen.
            @Override
            public void onResultCode(int errorCode, String errorMsg, JSONObject errorObj, int resultCode) {
            }

            @Override
            public void onAction(int errorCode, String errorMsg, JSONObject dataObj, JSONObject resultObj) {
                try {
                    // Only retcode 1 counts as success; any other value takes the else branch and
                    // shows the server msg instead of a list.
                    int retcode = JsonUtil.getInt("retcode", resultObj);
                    if (retcode == 1) {
                        // 拿到名字的JSONArray
                        JSONArray nameArr = JsonUtil.getJsonArray(JsonUtil.getJsonObject(resultObj, "data"), "names");
                        // 遍历，获取随机昵称
                        List<String> nicknameList = new ArrayList<>();
                        // Names are copied in server order; for example a names array ["a","b"]
                        // yields a two-item list passed to showList unchanged.
                        for (int i = 0; i < nameArr.length(); i++) {
                            nicknameList.add(nameArr.getString(i));
                        }
                        ((ListView2) activity).showList(nicknameList);
                    } else {
                        ((ListView2) activity).onItemSelected(JsonUtil.getString("msg", resultObj));
                    }
                } catch (JSONException e) {
                    // An element that fails to parse stops the loop before showList, so nothing is
                    // shown; the exception is only printed.
                    e.printStackTrace();
                }
            }

            // Toast, error and failure notifications are ignored here, so a failed request leaves
            // the screen unchanged.
            @Override
            public void showToast(String errorMsg) {
            }

            @Override
            public void showError(String errorMsg) {
            }

            @Override
            public void showFailure(String errorMsg) {
            }
        });

    }


    /** fetchRandomNicknames under the first info step's name. */
    public void request(Activity activity) {
        fetchRandomNicknames(activity);
    }
}
