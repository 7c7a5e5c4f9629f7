/*
 * Requests the reward list for a given type and relays each outcome to a caller-supplied
 * RewardCallback. The two overloads do the same work. The Context overload binds the request to
 * the context and calls enableLoading(true). The Fragment overload binds the request to the
 * fragment and does not enable loading. Each ResponseCallback hook maps onto one RewardCallback
 * method: showToast to onFailure, showFailureCode to onError, showNetError to onCancel,
 * onResultCode to onErrorCode, and onResultData to onSuccess.
 */
package com.cyvaza.libs.framework.presenter

import android.content.Context
import androidx.fragment.app.Fragment
import syvelio.mage.utils.StringUtil2
import com.cyvaza.libs.framework.cache.LoginCache
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import org.json.JSONObject

class RewardPresenter {

    /**
     * 回调接口
     */
    interface RewardCallback {
        /**
         * onSuccess and onErrorCode have no default body, so every implementer must provide both.
         */
        fun onSuccess(code: Int, message: String?, dataJson: JSONObject?, originJson: JSONObject?)

        fun onErrorCode(code: Int, message: String?, dataJson: JSONObject?, resultCode: Int)

        /**
         * onCancel, onFailure and onError default to doing nothing, so implementers override only
         * the ones they need. Their names do not match the hooks that fire them; see the mapping
         * in the overview.
         */
        fun onCancel(message: String?) {}

        fun onFailure(message: String?) {}

        fun onError(message: String?) {}
    }

    /**
     * 获取奖励列表
     *
     * @param context      上下文
     * @param type         领取奖励时的类型，不能为空
     * @param callBack     请求回调
     */
    fun requestRewardList(context: Context, type: String, callBack: RewardCallback) {
        // The method returns early when the normalized login state equals 1 or no token is cached.
        // In that case no request is sent and no callback method is ever invoked, so callers get
        // no result at all.
        if (LoginCache.getNormalizedLoginState() == 1 || StringUtil2.isEmpty(
                        LoginCache.getTokenValue()
                )
        ) {
            return
        }

        // The token is read again here, after the guard, and the type is sent exactly as the
        // caller passed it.
        RequestFactory.postWithAgent()
                .url(ApiUrls.NAPI_HOST + "Api/Userinfo/rewardList?")
                .debugTag("获取奖励信息")
                .enableLoading(true)
                .withContext(context)
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    // A toast-type failure is forwarded as onFailure with the default message.
                    override fun showToast(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onFailure(defaultMessage)
                        }
                    }

                    // Failure-code messages are delivered through onError.
                    override fun showFailureCode(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onError(defaultMessage)
                        }
                    }

                    // Network errors are reported through onCancel, not through onError.
                    override fun showNetError(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onCancel(defaultMessage)
                        }
                    }

                    // For a non-success result, the code, message, JSON and resultCode are passed
                    // straight through to onErrorCode.
                    override fun onResultCode(
                            code: Int,
                            message: String?,
                            dataJson: JSONObject?,
                            resultCode: Int
                    ) {
                        if (null != callBack) {
                            callBack.onErrorCode(code, message, dataJson, resultCode)
                        }
                    }

                    // On success, both the data object and the full original response are
                    // forwarded.
                    override fun onResultData(
                            code: Int,
                            message: String?,
                            dataJson: JSONObject?,
                            originJson: JSONObject?
                    ) {
                        if (null != callBack) {
                            callBack.onSuccess(code, message, dataJson, originJson)
                        }
                    }
                })
    }

    /**
     * 获取奖励信息
     *
     * @param fragment     Fragment
     * @param type         领取类型
     * @param callBack     请求回调
     */
    fun requestRewardList(
            fragment: Fragment,
            type: String,
            callBack: RewardCallback
    ) {
        // This is the same login guard as the Context overload: it returns silently with no
        // callback.
        if (LoginCache.getNormalizedLoginState() == 1 || StringUtil2.isEmpty(
                        LoginCache.getTokenValue()
                )
        ) {
            return
        }

        // The request is bound to the fragment instead of a context, and enableLoading is not
        // called here.
        RequestFactory.postWithAgent()
                .url(ApiUrls.NAPI_HOST + "Api/Userinfo/rewardList?")
                .debugTag("获取奖励信息")
                .withFragment(fragment)
                .addParam("type", type)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(object : ResponseCallback() {
                    override fun showToast(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onFailure(defaultMessage)
                        }
                    }

                    override fun showFailureCode(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onError(defaultMessage)
                        }
                    }

                    override fun showNetError(defaultMessage: String?) {
                        if (null != callBack) {
                            callBack.onCancel(defaultMessage)
                        }
                    }

                    override fun onResultCode(
                            code: Int,
                            message: String?,
                            dataJson: JSONObject?,
                            resultCode: Int
                    ) {
                        if (null != callBack) {
                            callBack.onErrorCode(code, message, dataJson, resultCode)
                        }
                    }

                    override fun onResultData(
                            code: Int,
                            message: String?,
                            dataJson: JSONObject?,
                            originJson: JSONObject?
                    ) {
                        if (null != callBack) {
                            callBack.onSuccess(code, message, dataJson, originJson)
                        }
                    }
                })
    }

    /**
     * Holds the type value for the double-holiday reward, meant to be passed as the type argument.
     */
    companion object {

        /**
         * 双节奖励
         */
        const val REWARD_TWO_FLOOR = "reward_two_floor"
    }
}
