/*
 * Turns a page's jump request, a JSON object with go and link strings, into navigation. The
 * sentinel go value -999999 shows an intercept layer for link. Every other value goes to
 * JumpUtil.jump with the current user's uid, and go values 292000 and 289000 also mark the page
 * for refresh on return.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;
import com.cyvaza.j_libs.text.StringUtil;
import com.cyvaza.re.util.JumpUtil;
import com.cyvaza.re.util.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * javascript与android交互，页面跳转
 */
public class BaseWebActivity$JsForJump {
    final BaseWebActivity activity;

    public BaseWebActivity$JsForJump(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 跳转
     *
     * @param str JSON，包含go与link
     */
    @JavascriptInterface
    public void jumpTo(String str) {
        LogUtil.log("Coder", "JsForJump.jumpTo.str=" + str);
        try {
            JSONObject jsonObj = new JSONObject(str);
            String go = jsonObj.optString("go");
            String link = jsonObj.optString("link");
            // optString yields an empty string for a missing key, so the isEmpty check keeps
            // parseInt away from an absent go. For example, {"go":"-999999","link":"x"} takes the
            // intercept branch with link x.
            if (!StringUtil.isEmpty(go) && Integer.parseInt(go) == -999999) {
                LogUtil.log("Coder", "JsForJump.jumpTo.显示拦截层.link=" + link);
                BaseWebActivity.access$3100(activity, link);
            } else {
                if (go.equals(String.valueOf(292000)) || go.equals(String
                        .valueOf(289000))) {
                    LogUtil.log("Coder", "JsForJump.jumpTo.返回后刷新");
                    activity.needRefresh = true;
                }
                LogUtil.log("Coder", "JsForJump.jumpTo.根据go值跳转.go=" + go);
                LogUtil.log("Coder", "JsForJump.jumpTo.根据go值跳转.link=" + link);
                JumpUtil.jump(activity, go, link, "", "", Long.valueOf(UserManager.getInstance().uid));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
