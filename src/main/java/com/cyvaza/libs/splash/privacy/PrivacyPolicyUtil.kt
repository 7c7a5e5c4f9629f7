/*
 * Keeps privacy-consent state in StoreBox and syncs it with the server. fetchUserAgreements sends
 * the locally agreed version, and its callback stores whether the dialog should show and what the
 * latest version is; isNeedShow then reads that flag. uploadAgreement records the stored latest
 * version as agreed, clears the flag and posts the agreement. Its callback then overwrites both
 * versions with the server's reply. Both callbacks ignore failures and errors, so stored values
 * stay as they were.
 */
package com.cyvaza.libs.splash.privacy

import syvelio.mage.json.JsonUtil
import syvelio.mage.store.StoreBox
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

object PrivacyPolicyUtil {

    // 是否需展示隐私条款弹窗凭证
    const val NEED_SHOW_KEY: String = "privacy_policy_need_show"
    // 服务器提供的最新版本
    const val LATEST_VERSION_KEY: String = "privacy_policy_latest_version"
    // 用户已同意隐私条款的最新版本
    const val AGREED_VERSION_KEY: String = "privacy_policy_agreed_version"
    const val AGREEMENT_STATUS_KEY: String = "CyvaZa_SHOWAGREEMENT_STATUS"

    /**
     * 是否需展示隐私政策
     */
    public fun isNeedShow() : Boolean {
        // Defaults to true, so the dialog shows until a fetch or an upload stores false.
        return StoreBox.getInstance().getBoolean(NEED_SHOW_KEY, true)
    }

    /**
     * 是否曾经同意过隐私条款
     */
    @JvmStatic
    public fun hasAgreedBefore(): Boolean {

        // True when any non-empty agreed version is stored, or when the separate
        // AGREEMENT_STATUS_KEY holds a value above 0.
        return getAgreedVersion().length > 0 || StoreBox.getInstance().getInt(AGREEMENT_STATUS_KEY) > 0
    }

    /**
     * 获取已同意隐私条款版本
     */
    public fun getAgreedVersion(): String {
        return StoreBox.getInstance().getString(AGREED_VERSION_KEY, "")
    }


    /**
     * 上报同意接口
     */
    public fun uploadAgreement() {
        // Local state is written before the request is sent, so consent is recorded even if the
        // upload fails. If no latest version has been fetched yet, the empty default is stored as
        // the agreed version.
        var latestVersion: String = StoreBox.getInstance().getString(LATEST_VERSION_KEY, "")
        StoreBox.getInstance().putString(AGREED_VERSION_KEY, latestVersion)
        StoreBox.getInstance().putBoolean(NEED_SHOW_KEY, false)

        RequestFactory.postWithAgent()
                .setRequestDesc("设置用户隐私协议，通知服务器用户同意隐私协议")
                .setShowLog(true)
                .setRequestTag("PrivacyUtil_setUserAgrees")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Set/setUserAgrees")
                .addDetailParams()
                .addParam("uid", LoginCache.getSessionKey())
                .withCallbackLogged(SetAgreeCallback())
    }


    /**
     * 获取用户协议版本
     */
    public fun fetchUserAgreements() {
        // 上报已同意的版本
        var version = StoreBox.getInstance().getString(AGREED_VERSION_KEY, "")

        RequestFactory.postWithAgent()
                .setRequestDesc("获取用户协议展示")
                .setShowLog(true)
                .setRequestTag("PrivacyUtil_getUserAgrees")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Set/getUserAgrees")
                .addDetailParams()
                .addParam("agree_ver", version)
                .withCallbackLogged(GetAgreeCallback())

    }


    /**
     * 设置隐私条款同意结果
     */
    private class SetAgreeCallback: ResponseCallback() {

        /**
         * Only onResultData acts; the other overrides are empty, so stored versions are left
         * untouched on error or failure.
         */
        override fun onResultCode(errorCode: Int, errorMsg: String?, data: JSONObject?, operate: Int) {}

        override fun showError(message: String?) {}

        override fun showFailure(message: String?) {}

        override fun showToast(message: String?) {}

        override fun onResultData(code: Int, message: String?, data: JSONObject?, extra: JSONObject?) {
            // A null data object writes nothing. Otherwise the server's agree_ver becomes both the
            // latest and the agreed version.
            data?.let {
                var version: String = JsonUtil.getString("agree_ver", data)
                StoreBox.getInstance().putString(LATEST_VERSION_KEY, version)
                StoreBox.getInstance().putString(AGREED_VERSION_KEY, version)
            }
        }
    }

    /**
     * 请求隐私条款展示结果
     */
    private class GetAgreeCallback: ResponseCallback() {

        override fun onResultCode(code: Int, message: String?, data: JSONObject?, operate: Int) {

        }

        override fun showError(message: String?) {
        }

        override fun showFailure(message: String?) {
        }

        override fun showToast(message: String?) {}

        override fun onResultData(code: Int, message: String?, data: JSONObject?, extra: JSONObject?) {
            data?.let {
                // 设置是否需要弹出弹层
                StoreBox.getInstance().putBoolean(NEED_SHOW_KEY, JsonUtil.getInt("show", data) == 1)
                StoreBox.getInstance().putString(LATEST_VERSION_KEY, JsonUtil.getString("agree_ver", data))
            }
        }
    }

}
