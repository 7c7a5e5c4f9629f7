/*
 * Loads gray-release AB test cases into the SDK's AbTestManager. fetchGrayStrategy always resets
 * the SDK cases first. If the local gray flag is on, it applies the SDK cases at once and makes no
 * request. Otherwise it posts the login token and passes the reply to CaseCallback. On success
 * with a non-empty "cases" string, the callback parses the cases, appends the fixed test cases
 * when AppConfig.testEnabled is set, and applies them all. A result code, toast, error or failure
 * call makes the SDK call fallbackToLocal instead.
 */
package com.cyvaza.lib.abtest

import android.content.Context
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.StringUtil
import com.cyvaza.libs.framework.AppConfig
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import com.cyvaza.sdk.abtest.AbTestCase
import com.cyvaza.sdk.abtest.AbTestManager as SdkAbTestManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * AB 测试管理器。
 *
 * 请求灰度策略，解析响应后写入 sdk-abtest 模块。
 */
object AbTestManager {
    private var grayEnabled = false

    fun setGrayEnabled(enabled: Boolean) {
        grayEnabled = enabled
    }

    fun isGrayEnabled(): Boolean {
        return grayEnabled
    }

    fun fetchGrayStrategy(context: Context) {
        // resetCases runs before either branch, so the flag only decides whether a request
        // follows.
        SdkAbTestManager.resetCases()
        if (grayEnabled) {
            SdkAbTestManager.applyCases()
            return
        }
        // The token is read once, when the request is built.
        RequestFactory.postWithAgent()
            .setRequestDesc("获取灰度策略")
            .bindContext(context)
            .setFlag(true)
            .setUrl(ApiUrls.NAPI_HOST + "Api/Level/grayUserSet")
            .addParam("token", LoginCache.getTokenValue())
            .addCallbackLogged(CaseCallback())
    }

    class CaseCallback internal constructor() : ResponseCallback() {
        public override fun onResultData(
            errorCode: Int,
            errorMsg: String?,
            responseBodyMap: JSONObject?, responseBody: JSONObject?
        ) {
            // A null body map, or an empty "cases" value, ends here: nothing is applied and
            // fallbackToLocal is not called.
            responseBodyMap?.run {
                val remote = JsonUtil.getString("cases", this)
                if (!StringUtil.isEmpty(remote)) {
                    parseCases(remote)
                    // The order matters: defaults are added after the server cases, and applyCases
                    // sees both together.
                    addDefaultCases()
                    SdkAbTestManager.applyCases()
                }
            }
        }

        public override fun onResultCode(
            resultCode: Int,
            msg: String?,
            responseBody: JSONObject?,
            responseBodyBytes: Int
        ) {
            SdkAbTestManager.fallbackToLocal()
        }

        public override fun showToast(msg: String?) {
            SdkAbTestManager.fallbackToLocal()
        }

        public override fun showError(toastOrError: String?) {
            SdkAbTestManager.fallbackToLocal()
        }

        public override fun showFailure(msg: String?) {
            SdkAbTestManager.fallbackToLocal()
        }
    }

    /**
     * JSONArray throws on malformed text, and the cast throws if an element is not an object. A
     * case with no "strategy" object is skipped. For example,
     * [{"caseId":"a","strategy":{"strategyId":"a_1"}},{"caseId":"b"}] adds only case a.
     */
    fun parseCases(data: String) {
        if (data.isEmpty()) return
        val caseArray = JSONArray(data)
        for (pos in 0 until caseArray.length()) {
            val caseObj = caseArray[pos] as JSONObject
            val abTestCase = AbTestCase()
            abTestCase.caseId = JsonUtil.getString("caseId", caseObj)
            val strategyObj = JsonUtil.getJSONObject(caseObj, "strategy")
            if (strategyObj != null) {
                abTestCase.strategyId = JsonUtil.getString("strategyId", strategyObj)
                abTestCase.ext = JsonUtil.getString("ext", strategyObj)
                SdkAbTestManager.addCase(abTestCase)
            }
        }
    }

    // 测试开关打开时追加固定的实验分组
    fun addDefaultCases() {
        // These three cases set no ext. They are added whenever this runs, with no check against
        // cases already parsed.
        if (AppConfig.testEnabled) {
            val firstCase = AbTestCase()
            firstCase.caseId = "090201"
            firstCase.strategyId = "090201_2"
            SdkAbTestManager.addCase(firstCase)
            val secondCase = AbTestCase()
            secondCase.caseId = "090202"
            secondCase.strategyId = "090202_2"
            SdkAbTestManager.addCase(secondCase)
            val thirdCase = AbTestCase()
            thirdCase.caseId = "090204"
            thirdCase.strategyId = "090204_2"
            SdkAbTestManager.addCase(thirdCase)
        }
    }
}
