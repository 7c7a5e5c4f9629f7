/*
 * Asks the server for the current push-reminder switch and night-push value and passes them to an
 * OptionView. The two public overloads differ only in binding the request to an Activity or to a
 * Service. Both set the getOption URL and hand the request to requestPushSwitch. That method adds
 * group "message", option "getpush", the token, type "0" and the cached pushid, then sends the
 * request.
 */
package com.cyvaza.libs.setting.api;

import android.app.Activity;
import android.app.Service;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.setting.view.OptionView;

import org.json.JSONObject;

import syvelio.mage.json.JsonUtil;
import syvelio.mage.store.CacheStore;

/**
 * 推送提醒开关相关的网络接口
 */
public class PushSwitchApi {

    // 查询推送开关的接口地址
    public static final String GET_OPTION_URL = ApiUrls.API_BASE_URL + "Api/Set/getOption?";

    //查询推送开关
    public void queryPushSwitch(Activity activity, final OptionView view) {
        JYRequest r = RequestFactory.create().bind(activity).setRequestDesc("查询推送开关");
        requestPushSwitch(r.setUrl(GET_OPTION_URL), view);
    }

    //查询推送开关
    public void queryPushSwitch(Service activity, final OptionView view) {
        JYRequest r = RequestFactory.create().bind(activity).setRequestDesc("查询推送开关");
        requestPushSwitch(r.setUrl(GET_OPTION_URL), view);
    }

    // 执行网络请求
    private void requestPushSwitch(JYRequest r, final OptionView view) {
        // If the request is null, nothing is sent and the view gets no callback at all.
        if (r == null) {
            return;
        }
        r.addParam("group", "message")
                .addParam("option", "getpush")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("type", "0")
                .addParam("pushid", CacheStore.getInstance().getString("pushid"))
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        // The switch and timestype values are read from data and passed on as they
                        // are, with no mapping to booleans and no caching here.
                        int status = JsonUtil.getInt("switch", data);
                        int timesType = JsonUtil.getInt("timestype", data);
                        // The view is optional, and every callback checks it, so a query can run
                        // with no listener attached.
                        if (view != null) {
                            view.onOptionSet(status, timesType);
                        }
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                        // Only a server result code maps to onOptionRequestFailed; the toast,
                        // error and failure callbacks all go to onOptionChangeFailed.
                        if (view != null) {
                            view.onOptionRequestFailed(msg);
                        }
                    }

                    @Override
                    public void showToast(String s) {
                        if (view != null) {
                            view.onOptionChangeFailed(s);
                        }
                    }

                    @Override
                    public void showError(String s) {
                        if (view != null) {
                            view.onOptionChangeFailed(s);
                        }
                    }

                    @Override
                    public void showFailure(String s) {
                        if (view != null) {
                            view.onOptionChangeFailed(s);
                        }
                    }

                });
    }
}
