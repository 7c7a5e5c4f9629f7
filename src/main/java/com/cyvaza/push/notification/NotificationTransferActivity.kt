/*
 * A notification tap lands here: it reads the "scheme_params" JSON from the intent, routes it,
 * reports the click and finishes, all inside onCreate. Without a valid token, the params are
 * URL-encoded into an app scheme URI and sent as an ACTION_VIEW intent. With a valid token, they
 * go straight to GoLink.open as a JSONObject. Empty or non-JSON params skip routing, but the click
 * report and finish still run.
 */
package com.cyvaza.push.notification

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import syvelio.mage.log.Logger
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.StringUtil
import syvelio.mage.jump.JumpParams
import com.welveto.lib_golink.GoLink
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate
import com.cyvaza.libs.framework.util.SpmReporter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

class NotificationTransferActivity : JYFActivityTemplate() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var schemeParams = JumpParams.getString("scheme_params", intent)
        Logger.debug("Notification", "schemeParams = $schemeParams")
        // Both checks must pass before routing, so an empty or malformed payload never reaches the
        // JSONObject constructor or the scheme URI.
        if (!StringUtil.isEmpty(schemeParams) && JsonUtil.isJson(schemeParams)) {
            if (!LoginCache.isTokenValid()) {
                try {
                    // Encoding keeps the JSON's quotes, braces and any "&" from breaking the query
                    // string, so the whole payload arrives as the single "params" value.
                    val uri = Uri.parse(
                        "exampleapp://app.example?from_scheme=true&params="
                                + URLEncoder.encode(schemeParams, "utf-8")
                    )
                    // This local intent shadows the activity's intent only inside this block;
                    // reportPushClick still reads the activity's own extras.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    startActivity(intent)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    var jsonObject = JSONObject(schemeParams);
                    GoLink.open(this, jsonObject);
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        }
        reportPushClick()
        // finish runs on every path through onCreate, after the report has read the intent.
        finish()
    }

    fun reportPushClick() {
        // The SPM report is sent only when "trans" is present; the server click report is sent
        // whenever a user is logged in.
        val transStr = intent.getStringExtra("trans")
        Logger.info("Notification", "push_click trans = $transStr")
        if (!StringUtil.isEmpty(transStr)) {
            SpmReporter.reportClickWithParent(this, "push_click", transStr, "")
        }
        // 上报通知消息的点击统计
        val currentUser = LoginCache.getCurrentUser() ?: return
        RequestFactory.getWithAgent()
            .setNeedLogin(true)
            .setUrl(ApiUrls.PUSH_GETUI_REBACK_URL)
            .setTag(NotificationTransferActivity::class.simpleName)
            .setDebugTag("通知消息的点击统计")
            .addParam("uid", currentUser.id)
            .addParam("type", "2")
            .addParam("cmd", JumpParams.getString("cmd", intent))
            .buildLogged()
    }
}
