/*
 * Runs the home module's startup step and asks the server whether a newer app version exists. It
 * logs, runs the base setup, then posts the current version name with device parameters; the
 * callback parses the JSON reply and, for a nonzero retcode, fills a CheckVersionResult and starts
 * VersionUpdateActivity with it.
 */
package com.cyvaza.libs.home.init

import android.content.Context
import android.content.Intent
import syvelio.mage.log.Logger
import syvelio.mage.net.RequestCallback
import syvelio.mage.utils.AppVersionUtil
import syvelio.mage.utils.JsonUtil
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.init.BaseInitializer
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.params.JYRequest
import com.cyvaza.libs.home.bean.CheckVersionResult
import com.cyvaza.libs.home.version.VersionUpdateActivity
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

/**
 * @MethodDesc: 启动初始化器
 */
class HomeInit : BaseInitializer() {

    /**
     * Delegates to initialize2, so the returned object is its description string.
     */
    override fun create(context: Context): Any? {
        return initialize2(context)
    }

    /**
     * Declares that this step needs network access, which the version request relies on.
     */
    override fun requiresNetwork(): Boolean {
        return true
    }

    override fun initialize2(context: Context): String {
        Logger.log("Init", "Home进行初始化")

        super.initialize2(context)

        checkVersion(context)

        return "Home初始化"
    }

    /**
     * The request is asynchronous; the update screen opens later from the callback, not from this
     * method.
     */
    private fun checkVersion(context: Context) {
        RequestFactory.postWithAgent()
            .setRequestDesc("检查版本更新")
            .setUrl(ApiUrls.API_HOST + "mobile/get_version.php?")
            .bind(context)
            .setOption(true)
            .addParam("version", AppVersionUtil.getVersionName(context))
            .addDeviceParams()
            .withCallbackLogged(object : RequestCallback<JYRequest> {
                override fun onResponse(request: JYRequest?, s: String?) {
                    try {
                        val json = JSONObject(s)
                        val retCode = json.optInt("retcode")
                        // A missing retcode reads as 0 through optInt, so only an explicit nonzero
                        // code, such as 1, leads to the update screen.
                        if (retCode != 0) {
                            //需要检查版本更新。
                            val result = CheckVersionResult()
                            result.status = retCode
                            result.title = json.optString("title")
                            result.content = json.optString("content")
                            result.remark = json.optString("content")
                            result.downloadUrl = json.optString("url")
                            result.versionName = json.optString("ver")
                            result.fileName = JsonUtil.getString(
                                "title",
                                json
                            )

                            //后台需要更新检查版本
                            openUpdateActivity(context, result)
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is only printed, and no update screen is shown.
                        e.printStackTrace()
                    }
                }

                override fun checkResponse(request: JYRequest?, s: String?): Boolean {
                    return true
                }

            })
    }

    /**
     * 打开版本检查更新Activity。
     */
    fun openUpdateActivity(context: Context, result: CheckVersionResult?) {
        val intent = Intent(context, VersionUpdateActivity::class.java)
        // The result is stored under the key "version", which the activity has to read.
        intent.putExtra("version", result as Serializable?)
        // Without FLAG_ACTIVITY_NEW_TASK, Android refuses to start an activity from a non-Activity
        // context such as the one an initializer may receive.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
