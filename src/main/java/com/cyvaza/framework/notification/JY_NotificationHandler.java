package com.cyvaza.framework.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.config.ApiPaths;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理通知点击：根据scheme参数执行跳转，并上报点击统计
 */
public class JY_NotificationHandler extends JY_Activity {

    public static final String TAG = "JY_NotificationHandler";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String params = IntentHelper.getString("scheme_params", getIntent());

        Logger.log(TAG, "schemeParams = " + params);

        // params 为空或无法解析时不触发任何跳转
        if (!StringUtils.isEmpty(params) && JsonUtil.isValidJson(params)) {
            if (!UserCache.isLoggedIn()) {
                // 没有登录，通过scheme链接交给应用处理
                try {
                    // URL-encoding turns the JSON's braces, quotes and ampersands into %-escapes,
                    // so the whole string arrives as the single params query value.
                    Uri schemeUri = Uri.parse("cyvaza://com.cyvaza?from_scheme=true&params=" + URLEncoder.encode(params, "utf-8"));
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(schemeUri);
                    startActivity(i);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject paramsJson = new JSONObject(params);
                    ActionDispatcher.dispatch(this, paramsJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // 发送通知点击统计
        DownloadHelper.newRequest().setShowLoading(false).bindActivity(this).setUrl(ApiPaths.NOTIFICATION_CLICK_STAT_URL).setDescription("通知消息的点击统计")

                // 设置数据
                .addParam("uid", String.valueOf(UserCache.getUser().uid))
                .addParam("type", "2")
                .addParam("cmd", IntentHelper.getString("cmd", getIntent()))
                .send();

        // finish() runs last, after both routing and the report have started, so this activity
        // does not stay on screen.
        this.finish();
    }
}
