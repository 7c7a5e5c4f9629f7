/*
 * Sends the two requests behind the newbie task's helper switch to one endpoint, told apart by the
 * action and fun parameters. queryStatus posts fun=query and reads retcode, msg and type from the
 * reply. saveStatus posts fun=save with the chosen type and reports the outcome by casting the
 * bound activity to TaskSettingCallback, so that activity must implement the interface. Both send
 * the login session key as uid.
 */
package com.cyvaza.match.ui.NewbieTask.api;

import android.app.Activity;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.http.HttpCallback;
import syvelio.mage.http.entity.DownloadResult;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.match.R;
import com.cyvaza.match.ui.NewbieTask.contract.TaskSettingCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手任务：处理交友助手状态设置
 */
public class HelperStatusApi {

    /**
     * Base query endpoint shared by both calls; each call adds action=helperset and a fun value to
     * choose between query and save.
     */
    public static final String helperUrl = ApiUrls.NAPI_HOST + "app.php?";

    public void queryStatus(final ABUniversalActivity activity) {
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("查询交友助手状态")
                .setUrl(helperUrl)
                .addParam("action", "helperset")
                .addParam("fun", "query")
                .addParam("uid", LoginCache.getSessionKey())
                .send(new HttpCallback() {
                    @Override
                    public void onResponse(DownloadResult downloadResult, String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            // optInt yields 0 when retcode is missing or not numeric, so such a
                            // reply never passes the == 1 check.
                            int resultCode = json.optInt("retcode");
                            String msg = json.optString("msg");
                            if (resultCode == 1) {
                                int helperState = json.optInt("type");
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged here.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public boolean shouldIntercept(DownloadResult downloadResult, String error) {
                        return false;
                    }
                });
    }

    // 设置开关
    public void saveStatus(final Activity activity, final int type) {
        // The activity must implement TaskSettingCallback, because the response handler casts it
        // and would throw a ClassCastException otherwise. type is sent as a string, and src is
        // always 1.
        RequestFactory.postWithAgent()
                .bindActivity(activity)
                .setRequestDesc("设置交友助手状态")
                .setUrl(helperUrl)
                .addParam("action", "helperset")
                .addParam("fun", "save")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("type", String.valueOf(type))
                .addParam("src", String.valueOf(1))
                .send(new HttpCallback() {
                    @Override
                    public void onResponse(DownloadResult downloadResult, String result) {

                        try {
                            JSONObject json = new JSONObject(result);
                            int resultCode = json.optInt("retcode");
                            String msg = json.optString("msg");
                            // Success maps type to one of two results: type 1 gives onSuccess(1),
                            // and any other type, such as 0 or 2, gives onSuccess(2). Any other
                            // retcode passes the server's msg to onError.
                            if (resultCode == 1) {
                                ((TaskSettingCallback) activity).onSuccess(type == 1 ? 1 : 2);
                            } else {
                                ((TaskSettingCallback) activity).onError(msg);
                            }
                        } catch (JSONException e) {
                            // A malformed reply is logged and reported through onError.
                            e.printStackTrace();
                            ((TaskSettingCallback) activity).onError(activity.getString(R.string.network_error));
                        }

                    }

                    @Override
                    public boolean shouldIntercept(DownloadResult downloadResult, String result) {
                        return false;
                    }
                });
    }
}
