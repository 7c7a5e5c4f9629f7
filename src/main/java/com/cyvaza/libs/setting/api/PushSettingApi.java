/*
 * Sends the push-reminder settings to the server and reports the result to the bound
 * PushSettingActivity. Both public methods post to the same setOption endpoint with group
 * "message", option "setpush", the login token, type "0" and the cached pushid. They differ only
 * in whether the toggled value goes out as "switch" or as "timestype". A successful reply carries
 * both current values and goes to activity.onPushOptionUpdated. Result-code, toast and error
 * callbacks go to onPushOptionError, while showFailure goes to onPushOptionFailure.
 */
package com.cyvaza.libs.setting.api;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.setting.PushSettingActivity;

import org.json.JSONObject;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.CacheStore;

/**
 * 推送提醒设置相关接口
 */
public class PushSettingApi {

    // 更新该项设置
    public static final String SET_OPTION_URL = ApiUrls.API_BASE_URL + "Api/Set/setOption?";
    /**
     * The activity is both the target the request binds to and the receiver of every callback,
     * which call its methods directly, so it must be set.
     */
    private PushSettingActivity activity;

    public PushSettingApi(PushSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * 功能描述：设置推送开关
     */
    public void setPushSwitch(int switchType) {
        JYRequest r = RequestFactory.create().bind(activity).setRequestDesc("提醒设置-更新设置");
        r.setUrl(SET_OPTION_URL)
                .addParam("group", "message")
                .addParam("option", "setpush")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "0")
                .addParam("pushid", CacheStore.getInstance().getString("pushid"))
                .addParam("switch", String.valueOf(switchType))
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        // The server's reply decides the cached state. A switch value of 1 caches
                        // pushSwitch as true, and any other value, such as 0, caches false, so the
                        // local flag follows the reply rather than the switchType that was sent.
                        int type = JsonUtil.getInt("switch", data);
                        if (type == 1) {
                            CacheStore.getInstance().putBoolean("cyvaza", "pushSwitch", true);
                        } else {
                            CacheStore.getInstance().putBoolean("cyvaza", "pushSwitch", false);
                        }
                        // The night-push flag follows the same rule: only a timestype of 1 stores
                        // true in the "cyvaza" store under nightPushType.
                        int nightPushType = JsonUtil.getInt("timestype", data);
                        if (nightPushType == 1) {
                            CacheStore.getInstance().putBoolean("cyvaza", "nightPushType", true);
                        } else {
                            CacheStore.getInstance().putBoolean("cyvaza", "nightPushType", false);
                        }
                        // The cache is written before the activity is notified, so the activity
                        // sees the new values if it reads the store.
                        activity.onPushOptionUpdated(type, nightPushType);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                        // A server-side rejection passes the response message through the same
                        // error path as the toast and error callbacks.
                        activity.onPushOptionError(msg);
                    }

                    @Override
                    public void showToast(String s) {
                        activity.onPushOptionError(s);
                    }

                    @Override
                    public void showError(String s) {
                        activity.onPushOptionError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        // Only this callback reaches onPushOptionFailure, which lets the activity
                        // treat it apart from server-reported errors.
                        activity.onPushOptionFailure(s);
                    }

                });
    }

    /**
     * 功能描述：设置夜间推送
     */
    public void setNightPushType(int nightPushType) {
        JYRequest r = RequestFactory.create().bind(activity).setRequestDesc("提醒设置-更新设置");
        // This is the same request as setPushSwitch, except that the value goes under timestype
        // and no switch parameter is sent.
        r.setUrl(SET_OPTION_URL)
                .addParam("group", "message")
                .addParam("option", "setpush")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "0")
                .addParam("pushid", CacheStore.getInstance().getString("pushid"))
                .addParam("timestype", String.valueOf(nightPushType))
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        // Unlike setPushSwitch, this reply writes nothing to CacheStore; both
                        // returned values go straight to the activity.
                        int type = JsonUtil.getInt("switch", data);

                        int nightPush = JsonUtil.getInt("timestype", data);
                        activity.onPushOptionUpdated(type, nightPush);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                        activity.onPushOptionError(msg);
                    }

                    @Override
                    public void showToast(String s) {
                        activity.onPushOptionError(s);
                    }

                    @Override
                    public void showError(String s) {
                        activity.onPushOptionError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        activity.onPushOptionFailure(s);
                    }

                });
    }

}
