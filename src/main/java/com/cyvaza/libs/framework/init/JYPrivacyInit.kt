/*
 * Runs once the user has agreed to the privacy policy. It records consent, starts location, then
 * sends three POST requests that share one set of device and app parameters, and stores the
 * contents of two of the replies in CacheStore. create drives every step in a fixed order, and
 * attachCommonParams fills each request the same way. Only the magic and oath-notice requests read
 * their replies, because the activation request attaches no callback. androidx.startup runs
 * ThreeSdkInit before this class because of dependencies.
 */
package com.cyvaza.libs.framework.init

import android.content.Context
import android.os.Build
import androidx.startup.Initializer
import syvelio.mage.Mage
import syvelio.mage.log.Logger
import syvelio.mage.utils.AppVersionUtil
import syvelio.mage.utils.JsonUtil
import syvelio.mage.utils.NetworkUtil
import syvelio.mage.utils.StringUtil2
import syvelio.mage.utils.DeviceUtil
import syvelio.mage.store.CacheStore
import com.cyvaza.lib.location.LocationManager
import com.cyvaza.libs.framework.constants.ApiUrls
import com.cyvaza.libs.framework.g.Md5Util
import com.cyvaza.libs.framework.store.LocationStore
import com.cyvaza.libs.framework.request.RequestFactory
import com.cyvaza.libs.framework.request.callback.ResponseCallback
import com.cyvaza.libs.framework.request.params.JYRequest
import com.cyvaza.libs.framework.util.AppConfig
import com.cyvaza.libs.framework.util.RandomCodec
import com.cyvaza.libs.splash.privacy.PrivacyPolicyUtil
import org.json.JSONObject

class JYPrivacyInit : BaseInitializer() {
    override fun requiresNetwork(): Boolean = true

    override fun create(context: Context): String {
        Logger.log("星辰隐私协议同意后初始化")

        // Consent is recorded before location starts and before any request below reads device
        // values such as the device ID or carrier.
        DeviceUtil.setPrivacyAgreed(true)

        // 定位初始化
        LocationManager.init(context)

        // 请求tips文案
        requestMagic(context)

        // 请求实名认证弹窗文案
        requestOathNotice(context)

        // initLogin attaches no callback, so the activation reply is never read. It is public and
        // can also be called from outside create.
        initLogin(context)

        // 隐私政策获取配置信息
        PrivacyPolicyUtil.fetchUserAgreements()

        // androidx.startup keeps this return value as the initializer's result, and nothing here
        // reads it.
        return "隐私协议同意后初始化"
    }

    /**
     * androidx.startup initializes ThreeSdkInit before it calls create on this class.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf(
        ThreeSdkInit::class.java
    )

    /**
     * 数据激活请求
     */
    fun initLogin(context: Context) {
        val params = RequestFactory.postWithAgent()
            .setUrl(ApiUrls.NAPI_HOST + "Api/Reglogin/init?")
            .setRequestDesc("星辰数据激活接口")
            .bind(context)

        // attachCommonParams returns the same object it was given, so the token below goes onto
        // the request that already holds the common fields.
        attachCommonParams(params, context)

        // The token is the MD5 of the device ID followed by the literal text and the client ID, as
        // in md5(id) + "mobilejiayuan" + clientId, so only the device ID is hashed. Here the
        // device ID is read through Mage's application, while the common parameters read it
        // through the passed context.
        params.addParam("token", Md5Util.md5(DeviceUtil.getDeviceId(Mage.getInstance().application)) + "mobilejiayuan" + AppConfig.getClientId())
            .buildLogged()
    }

    private fun requestMagic(context: Context) {
        val params = RequestFactory.postWithAgent()
            .setUrl(ApiUrls.NAPI_HOST + "Api/Reglogin/magic")
            .setRequestDesc("魔术接口")
            .bind(context)

        // The common parameters are added first, then the callback is attached to the returned
        // request, which is the same object bound above.
        attachCommonParams(params, context)
            .withCallbackLogged(object : ResponseCallback() {
                // The result-code, toast, error and failure handlers are all empty, so nothing is
                // cached unless onResultData runs.
                override fun onResultCode(
                    i: Int,
                    message: String,
                    jsonObject: JSONObject,
                    resultCode: Int
                ) {
                }

                // This reads flash and notice from the top-level reply object, not from a nested
                // data object as the oath request does. isJYGoOneKeyPage becomes true only for the
                // exact string "on", and any other string stores false.
                override fun onResultData(
                    i: Int,
                    message: String,
                    jsonObject: JSONObject,
                    params: JSONObject
                ) {
                    // 将数据存入本地
                    CacheStore.getInstance().putBoolean(
                        "isJYGoOneKeyPage",
                        JsonUtil.getString("flash", jsonObject) == "on"
                    )
                    // The notice text is stored as returned, in the default space rather than the
                    // "cyvaza" space that the oath request uses.
                    CacheStore.getInstance().putString(
                        "jySensitiveInfoTipInMyInfo",
                        JsonUtil.getString("notice", jsonObject)
                    )
                }

                override fun showToast(message: String) {
                }

                override fun showError(message: String) {
                }

                override fun showFailure(message: String) {
                }

            })
    }

    /**
     * 请求实名认证弹窗信息
     */
    private fun requestOathNotice(context: Context) {
        val request = RequestFactory.postWithAgent()
            .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/oathInfoNotice?")
            .setRequestDesc("完善资料页敏感信息弹窗接口")
            .bind(context)
        attachCommonParams(request, context)
            .withCallbackLogged(object : ResponseCallback() {
                override fun onResultCode(
                    i: Int,
                    message: String,
                    jsonObject: JSONObject,
                    resultCode: Int
                ) {
                }

                override fun onResultData(code: Int, message: String, jsonObject: JSONObject, params: JSONObject) {
                    // Every value comes from the nested "data" object and is stored in the
                    // "cyvaza" space. Field names differ from cache keys, e.g. catProductionOath
                    // goes to carAuthTip.
                    val data = JsonUtil.getJSONObject(jsonObject, "data")
                    CacheStore.getInstance().putStringInSpace("cyvaza", "realNameAuthTip",
                        JsonUtil.getString("nameOath", data))
                    CacheStore.getInstance().putStringInSpace("cyvaza", "houseAuthTip",
                        JsonUtil.getString("houseProductionOath", data))
                    CacheStore.getInstance().putStringInSpace("cyvaza", "carAuthTip",
                        JsonUtil.getString("catProductionOath", data))
                    CacheStore.getInstance().putStringInSpace("cyvaza", "editBuyCarTip",
                        JsonUtil.getString("buyCatMsgOath", data))
                    CacheStore.getInstance().putStringInSpace("cyvaza", "editBuyHouseTip",
                        JsonUtil.getString("buyHouseMsgOath", data))
                    CacheStore.getInstance().putStringInSpace("cyvaza", "editIncomeTip",
                        JsonUtil.getString("monthIncomeOath", data))
                }

                override fun showToast(message: String) {
                }

                override fun showError(message: String) {
                }

                override fun showFailure(message: String) {
                }
            })
    }


    /**
     * Adds the same fields to any request and returns that same request so callers can keep
     * chaining. Location, network type and other device values are read again on each call, once
     * for each of the three requests. cpu_abi is the supported ABI array in contentToString form,
     * for example "[arm64-v8a, armeabi-v7a]", or "unknown" if the array is null.
     */
    private fun attachCommonParams(request: JYRequest, context: Context): JYRequest {

        //获取运营商代码
        var carrierName: String? = DeviceUtil.getCarrierName()
        // The branch chain below always replaces this starting value.
        var carrierType: String? = "1"
        // Maps the carrier name to a code. An empty name gives 0, any of the three China Mobile
        // names gives 1, China Telecom gives 2, China Unicom gives 3, and any other name gives 0.
        if (StringUtil2.isEmpty(carrierName)) {
            carrierType = "0"
        } else if (DeviceUtil.CHINA_MOBILE_1 == carrierName || DeviceUtil.CHINA_MOBILE_2 == carrierName || DeviceUtil.CHINA_MOBILE_3 == carrierName) {
            carrierType = "1"
        } else if (DeviceUtil.CHINA_UNICOM == carrierName) {
            carrierType = "3"
        } else if (DeviceUtil.CHINA_TELECOM == carrierName) {
            carrierType = "2"
        } else {
            carrierType = "0"
        }

        // 设置公共请求参数
        val location = LocationStore.loadLocation()

        // geo_lon and geo_lat come from the location saved in LocationStore, not straight from the
        // LocationManager started in create. The device ID goes through RandomCodec here, unlike
        // the hashed token in initLogin, and ip is always sent empty.
        request.addParam("client", AppConfig.getClientId())
            .addParam("appver", AppVersionUtil.getVersionName(context))
            .addParam("channel", AppConfig.getChannelId())
            .addParam("v2_deviceid", RandomCodec.encodeRandomized(DeviceUtil.getDeviceId(context)))  // 设备ID
            .addParam("osver", DeviceUtil.getOsVersion())
            .addParam("lang", "zh-Hans")
            .addParam("ostype", "android")
            .addParam("connection_type", NetworkUtil.getNetworkType(context).toString())
            .addParam("orientation", "1")
            .addParam("carrier", carrierType)
            .addParam("screen_width", DeviceUtil.getScreenWidth(context).toString())
            .addParam("screen_height", DeviceUtil.getScreenHeight(context).toString())
            .addParam("screen_dpi", DeviceUtil.getScreenDpi(context).toString())
            .addParam("geo_lon", location.longitude)
            .addParam("geo_lat", location.latitude)
            .addParam("geo_accu", DeviceUtil.getGeoAccuracy(context).toString())
            .addParam("ua", AppVersionUtil.getUserAgent())
            .addParam("oaid", DeviceUtil.getOaid())
            .addParam("root", if (DeviceUtil.isRooted()) "1" else "0") // 是否root过
            .addParam("bundle", context.packageName)
            .addParam("brand", DeviceUtil.getBrand())
            .addParam("make", DeviceUtil.getManufacturer())
            .addParam("model", DeviceUtil.getModel())
            .addParam("traceid", DeviceUtil.getTraceId(context))
            .addParam("mac", DeviceUtil.getMacAddress(context))
            .addParam("ip", "")
            .addParam("platform", "cyvaza")
            .addParam("cpu_abi", abiList())
        return request
    }

    /**
     * 获取到当前设备支持的 abi 列表
     */
    private fun abiList(): String =
        Build.SUPPORTED_ABIS?.contentToString() ?: "unknown"
}
