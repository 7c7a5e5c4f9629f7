package com.cyvaza.libs.framework.request.params;

import android.app.Application;
import android.content.Context;

import syvelio.mage.AppContext;
import syvelio.mage.log.Logger;
import syvelio.mage.net.NetCallback;
import syvelio.mage.net.request.DownloadResult;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.FrameworkConfig;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.util.AdUtil;
import com.cyvaza.libs.framework.util.AesUtil;
import com.cyvaza.libs.framework.util.AppConfig;
import com.cyvaza.libs.framework.util.RandomCodec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于组装请求参数的网络请求实体
 */
public class JYRequest extends DownloadResult {

    /**
     * 构建前先打印请求日志
     *
     * @return 经过 build 之后的网络请求实体
     */
    /** Sends the request as built ({@link #build}). */
    public DownloadResult execute() {
        return build();
    }

    @Override
    public DownloadResult build() {
        // This goes through buildLogged, which calls super.build(). Calling build() there would
        // recurse forever.
        return buildLogged();
    }

    /**
     * 设置回调前先打印请求日志
     *
     * @return 设置回调之后的网络请求实体
     */
    @Override
    public DownloadResult withCallback(NetCallback callback) {
        return withCallbackLogged(callback);
    }

    /*
     * The builder calls that callers chain before addDetailParams, buildLogged and the like keep
     * the request's own type.
     */
    @Override
    public JYRequest setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public JYRequest setRequestDesc(String desc) {
        super.setRequestDesc(desc);
        return this;
    }

    public JYRequest withDescription(String desc) {
        return setRequestDesc(desc);
    }

    public JYRequest withUrl(String url) {
        return setUrl(url);
    }

    public JYRequest setDesc(String desc) {
        return setRequestDesc(desc);
    }

    public JYRequest withTag(String desc) {
        return setRequestDesc(desc);
    }

    public JYRequest bindTo(android.app.Activity activity) {
        return bind(activity);
    }

    public JYRequest bindTo(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    @Override
    public JYRequest setRequestTag(String tag) {
        super.setRequestTag(tag);
        return this;
    }

    @Override
    public JYRequest setShowLog(boolean showLog) {
        super.setShowLog(showLog);
        return this;
    }

    @Override
    public JYRequest setTag(String tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public JYRequest bindActivity(android.app.Activity activity) {
        super.bindActivity(activity);
        return this;
    }

    /** This request, bound to the activity that sends it. */
    public JYRequest getRequest(android.app.Activity activity) {
        super.bind(activity);
        return this;
    }

    /** This request, bound to the fragment that sends it. */
    public JYRequest getRequest(androidx.fragment.app.Fragment fragment) {
        super.bind(fragment);
        return this;
    }

    /** This request, bound to the fragment that sends it. */
    public JYRequest bindFragment(androidx.fragment.app.Fragment fragment) {
        super.bind(fragment);
        return this;
    }

    /** {@link #setRequestDesc} under the name some callers use: the text the request's log lines carry. */
    @Override
    public JYRequest setCacheable(boolean cacheable) {
        super.setCacheable(cacheable);
        return this;
    }

    /** setTag and setGlobal, under the names the feed advert check calls. */
    public JYRequest setPresenter(String tag) {
        return setTag(tag);
    }

    /** The statistics event the request belongs to, kept as its tag ({@link #setRequestTag}). */
    public JYRequest setEventName(String eventName) {
        return setRequestTag(eventName);
    }

    public JYRequest setSilent(boolean silent) {
        setGlobal(silent);
        return this;
    }

    public JYRequest setDebugTag(String desc) {
        return setRequestDesc(desc);
    }

    @Override
    public JYRequest addFile(String key, java.io.File file) {
        super.addFile(key, file);
        return this;
    }

    public JYRequest setActivity(android.app.Activity activity) {
        return bind(activity);
    }

    @Override
    public JYRequest bind(android.app.Activity activity) {
        super.bind(activity);
        return this;
    }

    @Override
    public JYRequest bind(androidx.fragment.app.Fragment fragment) {
        super.bind(fragment);
        return this;
    }

    /** This request, bound to the screen that waits for it ({@link #bind}), under the square presenters', match loaders' and login requests' name. */
    public JYRequest withCallback(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    public JYRequest withCallback(android.app.Activity activity) {
        return bind(activity);
    }

    /** This request, bound to the context that sends it ({@link #bind}), under the Kotlin presenters' name. */
    public JYRequest withContext(Context context) {
        return bind(context);
    }

    /** {@link #withFragment} under the question loaders' name. */
    public JYRequest withContext(androidx.fragment.app.Fragment fragment) {
        return withFragment(fragment);
    }

    public JYRequest withFragment(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    /** {@link #setRequestDesc} under the Kotlin presenters' name. */
    public JYRequest debugTag(String desc) {
        return setRequestDesc(desc);
    }

    /** The app's loading dialog shows on the bound activity while this request runs. */
    public JYRequest enableLoading(boolean enabled) {
        setLoadingEnabled(enabled);
        return this;
    }

    /** {@link #enableLoading} under the chat page's loaders' name. */
    public JYRequest setShowLoading(boolean enabled) {
        return enableLoading(enabled);
    }

    /** {@link #setRequestDesc} under the chat page's loaders' name. */
    public JYRequest setTitle(String desc) {
        return setRequestDesc(desc);
    }

    /** {@link #enableLoading} under the name the resource pack check uses. */
    public JYRequest setEnabled(boolean enabled) {
        return enableLoading(enabled);
    }

    /** {@link #setUrl} under the name the user info query uses. */
    public JYRequest url(String url) {
        return setUrl(url);
    }

    /** This request, bound to the fragment, activity or context that sends it ({@link #bind}). */
    public JYRequest bindLifecycle(androidx.fragment.app.Fragment fragment) {
        super.bind(fragment);
        return this;
    }

    public JYRequest bindLifecycle(android.app.Activity activity) {
        super.bind(activity);
        return this;
    }

    public JYRequest bindLifecycle(Context context) {
        return bind(context);
    }

    // profile: the names the profile requests use for binding and describing this request.
    /** This request, bound to the screen that sends it ({@link #bind}). */
    public JYRequest createWithAgent(android.app.Activity activity) {
        return bind(activity);
    }

    public JYRequest createWithAgent(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    /** {@link #setRequestDesc} under the credit request's name. */
    public JYRequest createWithAgent(String desc) {
        return setRequestDesc(desc);
    }

    public JYRequest withActivity(android.app.Activity activity) {
        return bind(activity);
    }

    /** {@link #setRequestDesc} under the name the upload presenters use. */
    public JYRequest setDescription(String desc) {
        return setRequestDesc(desc);
    }

    @Override
    public JYRequest bind(Context context) {
        super.bind(context);
        return this;
    }

    /** The app's common parameters go with every request already; callers that ask for them get the request. */
    public JYRequest initParams() {
        return this;
    }

    public JYRequest with(androidx.fragment.app.Fragment fragment) {
        return bind(fragment);
    }

    public JYRequest with(Context context) {
        return bind(context);
    }

    public JYRequest put(String key, Object value) {
        return addParam(key, value);
    }

    @Override
    public JYRequest addParam(String key, String value) {
        return addParam(key, (Object) value);
    }

    @Override
    public JYRequest addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public JYRequest addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }

    /** The common parameters ({@link #addBaseParams}), under the name the settings requests use. */
    public JYRequest prepare() {
        return addBaseParams();
    }

    /** The common parameters ({@link #addBaseParams}), under the name the topic list uses. */
    public JYRequest applyDefaults() {
        return addBaseParams();
    }


    /**
     * 添加基础参数
     *
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addBaseParams() {

        Application ctx = AppContext.getInstance().getApplication();

        // 添加基础通用参数
        addParam("lang", "zh-Hans");
        addParam("channel", AppConfig.getChannelId());
        addParam("client", AppConfig.getClientId());
        addParam("appver", AppVersionUtil.getVersionName(ctx));
        addParam("osver", DeviceUtil.getOsVersion());
        addParam("mac", DeviceUtil.getMacAddress(ctx));
        // Here the device id is sent through RandomCodec as v2_deviceid. addDeviceParams sends it
        // raw as deviceid.
        addParam("v2_deviceid", RandomCodec.encodeRandomized(DeviceUtil.getDeviceId(ctx)));
        addParam("brand", DeviceUtil.getBrand());
        addParam("traceid", DeviceUtil.getTraceId(ctx));
        addParam("model", DeviceUtil.getModel());
        if (DeviceUtil.isRooted()) {
            addParam("root", "1");
        } else {
            addParam("root", "0");
        }
        return this;
    }

    /**
     * 添加设备参数：
     *
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addDeviceParams() {

        Application ctx = AppContext.getInstance().getApplication();

        // 添加基础通用参数
        addParam("clientid", AppConfig.getClientId());
        addParam("channelid", AppConfig.getChannelId());
        addParam("ver", AppVersionUtil.getVersionName(ctx));
        addParam("lang", "zh-Hans");
        addParam("bd", DeviceUtil.getBrand());

        addParam("dd", DeviceUtil.getModel());

        if (DeviceUtil.isRooted()) {
            addParam("isJailbreak", "1");
        } else {
            addParam("isJailbreak", "0");
        }

        addParam("osv", DeviceUtil.getOsVersion());
        addParam("deviceid", DeviceUtil.getDeviceId(ctx));

        addParam("mac", DeviceUtil.getMacAddress(ctx));

        addParam("traceid", DeviceUtil.getTraceId(ctx));

        addParam("imsi", getImsi(ctx));


        return this;
    }

    /**
     * 添加详细的设备、网络及位置参数;
     *
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addDetailParams() {
        Context ctx = AppContext.getInstance().getApplication();
        String tempOperator = DeviceUtil.getOperator();
        // Carrier mapping: an empty operator gives "0", China Mobile "1", China Unicom "2", China
        // Telecom "3", and any other operator stays "0". The same mapping is repeated in
        // addAdParams and addExtraParams.
        String operator = "0";
        if (StringUtil2.isEmpty(tempOperator)) {
            operator = "0";
        } else {
            if (DeviceUtil.CHINA_MOBILE_1.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_2.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_3.equals(tempOperator)) {
                operator = "1";
            } else if (DeviceUtil.CHINA_TELECOM.equals(tempOperator)) {
                operator = "3";
            } else if (DeviceUtil.CHINA_UNICOM.equals(tempOperator)) {
                operator = "2";
            }
        }

        UserLocation location = LocationStore.loadLocation();

        // 添加基础通用参数
        addParam("client", AppConfig.getClientId());
        addParam("appver", AppVersionUtil.getVersionName(ctx));
        addParam("channel", AppConfig.getChannelId());
        addParam("v2_deviceid", RandomCodec.encodeRandomized(DeviceUtil.getDeviceId(ctx)));
        addParam("osver", DeviceUtil.getOsVersion());
        addParam("lang", "zh-Hans");
        addParam("ostype", "android");
        addParam("connection_type", String.valueOf(NetworkUtil.getNetworkType(ctx)));
        addParam("orientation", "1");
        addParam("carrier", operator);
        addParam("screen_width", String.valueOf(DeviceUtil.getScreenWidth(ctx)));
        addParam("screen_height", String.valueOf(DeviceUtil.getScreenHeight(ctx)));
        addParam("screen_dpi", String.valueOf(DeviceUtil.getScreenDpi(ctx)));
        addParam("geo_lon", location.getLongitude());
        addParam("geo_lat", location.getLatitude()); //纬度
        addParam("geo_accu", String.valueOf(DeviceUtil.getGeoAccuracy(ctx))); //精度
        addParam("ua", AppVersionUtil.getUserAgent());
        addParam("oaid", DeviceUtil.getOaid());
        if (DeviceUtil.isRooted()) {
            addParam("root", "1");
        } else {
            addParam("root", "0");
        }
        addParam("bundle", ctx.getPackageName());
        addParam("brand", DeviceUtil.getBrand());
        addParam("make", DeviceUtil.getManufacturer());
        addParam("model", DeviceUtil.getModel());
        addParam("traceid", DeviceUtil.getTraceId(ctx));
        addParam("mac", DeviceUtil.getMacAddress(ctx));
        // The ip field is always sent empty.
        addParam("ip", "");
        addParam("platform", "exampleapp");


        return this;
    }

    /**
     * 添加用户参数：
     * <p>
     * imsi: 手机 SIM 卡标识;
     * token: 用户的身份标识;
     * uid: 用户的 ID;
     *
     * @return 返回当前请求，以便链式调用
     */
    /** A request sent for the user: when it needs the login, the user's params ({@link #addUserParams}) go along. */
    public JYRequest setNeedLogin(boolean needLogin) {
        return needLogin ? addUserParams() : this;
    }

    public JYRequest addUserParams() {
        Application ctx = AppContext.getInstance().getApplication();

        String token;
        String uid;
        // When the token is valid, uid is the session key and the cached token is sent. Otherwise
        // a guest token is derived from uid.
        if (LoginCache.isTokenValid()) {
            // 用户登录认证
            uid = getCachedUid();
            token = LoginCache.getTokenValue();
        } else {
            // 游客认证
            uid = DeviceUtil.getDeviceId(getContext());
            // A stored CyvaZaStoreUid, when non-empty, replaces the device id as the guest uid
            // and so changes the guest token.
            if (!StringUtil2.isEmpty(CacheStore.getInstance().getString("CyvaZaStoreUid"))) {
                uid = CacheStore.getInstance().getString("CyvaZaStoreUid");
            }
            // The guest token is "guest_" plus md5(uid, the fixed salt, client id). For uid "abc"
            // and client id "12", the hash input is "abc" + salt + "12".
            token = "guest_" + Md5Util.md5(uid + "REPLACE_WITH_SALT" + AppConfig.getClientId());
        }

        // prepareRequest may later swap this token for the guest token, but only because the token
        // key is already present.
        addParam("token", token)
                .addParam("imsi", getImsi(ctx))
                .addParam("uid", uid);

        return this;
    }

    /*****************************扩展支撑数据**********************************/

    public JYRequest addAdParamsDefault() {
        // The default leaves the encrypted deviceid out of adparams.
        return addAdParams(false);
    }

    /**
     * 添加广告扩展参数
     *
     * @param hasDeviceId 是否带拼接上的deviceId
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addAdParams(boolean hasDeviceId) {
        Context ctx = AppContext.getInstance().getApplication();
        String tempOperator = DeviceUtil.getOperator();
        String operator = "0";
        if (!StringUtil2.isEmpty(tempOperator)) {
            if (DeviceUtil.CHINA_MOBILE_1.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_2.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_3.equals(tempOperator)) {
                operator = "1";
            } else if (DeviceUtil.CHINA_TELECOM.equals(tempOperator)) {
                operator = "3";
            } else if (DeviceUtil.CHINA_UNICOM.equals(tempOperator)) {
                operator = "2";
            }
        }

        UserLocation location = LocationStore.loadLocation();

        // mmm 字段使用加密后的 mac
        String mmm = StringUtil2.isEmpty(DeviceUtil.getMacAddress(ctx)) ? "" :
                AesUtil.encrypt(DeviceUtil.getMacAddress(ctx), "REPLACE_WITH_KEY") + "_anc";

        // 加入广告扩展字段
        JSONObject adJsonObject = new JSONObject();

        try {

            // 编码失败时仍继续添加 adparams
            try {
                // If encoding mmm throws, the chain stops there. Fields from clientVer through
                // traceid are kept, the later ones are missing, and adparams is still added. Java
                // guarantees UTF-8, so the encoding step is not expected to throw.
                adJsonObject
                        .put("clientVer", AppVersionUtil.getVersionName(ctx))
                        .put("clientID", AppConfig.getClientId())
                        .put("channelID", AppConfig.getChannelId())
                        .put("bundle", ctx.getPackageName())
                        .put("brand", DeviceUtil.getBrand())
                        .put("make", DeviceUtil.getManufacturer())
                        .put("model", DeviceUtil.getModel())
                        .put("traceid", DeviceUtil.getTraceId(ctx))
                        .put("mmm", URLEncoder.encode(mmm, "UTF-8"))
                        .put("ip", "")
                        .put("os_type", "android")
                        .put("os_version", DeviceUtil.getOsVersion())
                        .put("connection_type", NetworkUtil.getNetworkType(ctx)+"")
                        .put("orientation", "1")
                        .put("carrier", operator)
                        .put("screenWidth", DeviceUtil.getScreenWidth(ctx)+"")
                        .put("screenHeight", DeviceUtil.getScreenHeight(ctx)+"")
                        .put("screen_dpi", DeviceUtil.getScreenDpi(ctx)+"")
                        .put("geo_lon", (location == null ? "" : location.getLongitude()))
                        .put("geo_accu", DeviceUtil.getGeoAccuracy(ctx)+"") //精度
                        .put("geo_lat", (location == null ? "" : location.getLatitude())) //纬度
                        .put("imsi", getImsi(ctx))
                        .put("product", "2")
                        .put("platform", "0")
                        .put("oaid", DeviceUtil.getOaid()); // 增加OAID支持
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (hasDeviceId) {
                // Added only when hasDeviceId is true. An empty device id gives "", otherwise the
                // encrypted id with "_anc" appended, then URL-encoded.
                adJsonObject.put("deviceid", URLEncoder.encode(StringUtil2.isEmpty(DeviceUtil.getDeviceId(ctx)) ? "" : AesUtil.encrypt(DeviceUtil.getDeviceId(ctx), "REPLACE_WITH_KEY") + "_anc", "UTF-8"));
            }

            // All ad fields travel as one JSON string under adparams. A failure in the outer try
            // leaves adparams out entirely.
            addParam("adparams", adJsonObject.toString());
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 添加一些扩展参数，基本是关于广告的
     *
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addExtraParams() {
        Context ctx = AppContext.getInstance().getApplication();
        String tempOperator = DeviceUtil.getOperator();
        String operator = "0";
        if (!StringUtil2.isEmpty(tempOperator)) {
            if (DeviceUtil.CHINA_MOBILE_1.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_2.equals(tempOperator)
                    || DeviceUtil.CHINA_MOBILE_3.equals(tempOperator)) {
                operator = "1";
            } else if (DeviceUtil.CHINA_TELECOM.equals(tempOperator)) {
                operator = "3";
            } else if (DeviceUtil.CHINA_UNICOM.equals(tempOperator)) {
                operator = "2";
            }
        }

        UserLocation location = LocationStore.loadLocation();

        // mmm 字段使用加密后的 mac
        String mmm = StringUtil2.isEmpty(DeviceUtil.getMacAddress(ctx)) ? "" :
                AesUtil.encrypt(DeviceUtil.getMacAddress(ctx), "REPLACE_WITH_KEY") + "_anc";

        // An empty device id stays "" rather than becoming a bare "_anc".
        String deviceId = StringUtil2.isEmpty(DeviceUtil.getDeviceId(ctx)) ? "" :
                AesUtil.encrypt(DeviceUtil.getDeviceId(ctx), "REPLACE_WITH_KEY") + "_anc";

        // Empty marks are written as empty strings, so otherParams becomes
        // {"update_mark":"","boot_mark":""}.
        String boot_mark = AdUtil.getBoot();
        if (StringUtil2.isEmpty(boot_mark)) {
            boot_mark = "";
        }
        String update_mark = AdUtil.getUpdate();
        if (StringUtil2.isEmpty(update_mark)) {
            update_mark = "";
        }

        try {
            // Unlike addAdParams, these fields are added flat, not nested in one JSON value. If an
            // encode throws, the fields up to model are already added and the rest are skipped.
            addParam("clientVer", AppVersionUtil.getVersionName(ctx))
                    .addParam("clientID", AppConfig.getClientId())
                    .addParam("channelID", AppConfig.getChannelId())
                    .addParam("bundle", ctx.getPackageName())
                    .addParam("brand", DeviceUtil.getBrand())
                    .addParam("make", DeviceUtil.getManufacturer())
                    .addParam("model", DeviceUtil.getModel())
                    .addParam("deviceid", URLEncoder.encode(deviceId, "UTF-8"))
                    .addParam("traceid", DeviceUtil.getTraceId(ctx))
                    .addParam("mmm", URLEncoder.encode(mmm, "UTF-8"))
                    .addParam("ip", "")
                    .addParam("os_type", "android")
                    .addParam("os_version", DeviceUtil.getOsVersion())
                    .addParam("connection_type", NetworkUtil.getNetworkType(ctx)+"")
                    .addParam("orientation", "1")
                    .addParam("carrier", operator)
                    .addParam("screenWidth", DeviceUtil.getScreenWidth(ctx)+"")
                    .addParam("screenHeight", DeviceUtil.getScreenHeight(ctx)+"")
                    .addParam("screen_dpi", DeviceUtil.getScreenDpi(ctx)+"")
                    .addParam("geo_lon", (location == null ? "" : location.getLongitude()))
                    .addParam("geo_accu", DeviceUtil.getGeoAccuracy(ctx)+"") //精度
                    .addParam("geo_lat", (location == null ? "" : location.getLatitude())) //纬度
                    .addParam("product", "2")
                    .addParam("otherParams", "{\"update_mark\":\"" + update_mark + "\",\"boot_mark\":\"" + boot_mark + "\"}");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * 添加 v2_deviceid 字段
     *
     * @return 返回当前请求，以便链式调用
     */
    public JYRequest addDeviceIdParam() {
        addParam("v2_deviceid", RandomCodec.encodeRandomized(DeviceUtil.getDeviceId(AppContext.getInstance().getApplication())));
        return this;
    }

    private String getCachedUid() {
        // An empty session key yields "" as the uid.
        if (StringUtil2.isEmpty(LoginCache.getSessionKey())) {
            return "";
        }
        return "" + LoginCache.getSessionKey();
    }

    public static String getImsi(Context ctx) {
        String imsi = "";
        try {
            // Without the read permission a SecurityException is caught and "" is returned.
            imsi = DeviceUtil.getImsi(ctx);
        } catch (SecurityException e) {
            // 没有读取权限时返回空字符串
        }

        return imsi;
    }

    /**
     * 封装 build 方法，加入打印 Log 的操作;
     *
     * @return 经过 build 之后的网络请求实体
     */
    public JYRequest buildLogged() {
        logRequestUrl();
        // The cast holds only if the base build() returns a JYRequest. Otherwise it throws
        // ClassCastException.
        return (JYRequest) super.build();
    }

    /**
     * 封装 withCallback 方法，加入打印 Log 的操作;
     *
     * @param callback 回调接口
     * @return 设置回调之后的网络请求实体
     */
    /** Sends the request, as withCallbackLogged. */
    public JYRequest send(NetCallback callback) {
        return withCallbackLogged(callback);
    }

    public JYRequest withCallbackLogged(NetCallback callback) {
        logRequestUrl();
        // Like buildLogged, this must call super.withCallback(), not withCallback(), to avoid
        // recursion.
        return (JYRequest) super.withCallback(callback);
    }

    /**
     * 打印请求 URL 到 Log 面板中
     */
    private void logRequestUrl() {
        // Logging happens only when mockEnabled is set.
        if (FrameworkConfig.mockEnabled) {
            try {
                StringBuilder sb = new StringBuilder();
                // 拼接网络请求模式
                sb.append(getMethod());
                // 拼接请求地址
                sb.append(" 请求链接：");
                sb.append(url);
                // 判断访问链接是否需要拼接 url 参数
                if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                for (Map.Entry<String, String> stringStringEntry : getParams().entrySet()) {
                    if (!StringUtil2.isEmpty(stringStringEntry.getValue())) {
                        // token 属于敏感信息，不写入日志
                        String encode = "token".equals(stringStringEntry.getKey()) ? "***"
                                : URLEncoder.encode(stringStringEntry.getValue(), "UTF-8");
                        // The token value is masked as "***". Other values are URL-encoded, and
                        // empty values are written as "key=".
                        sb.append(stringStringEntry.getKey()).append("=").append(encode).append("&");
                    } else {
                        sb.append(stringStringEntry.getKey()).append("=").append("").append("&");
                    }
                }
                // This drops the trailing "&". With no params it drops the "?" or "&" separator
                // instead, leaving the bare url.
                sb.deleteCharAt(sb.length() - 1);

                Logger.log(sb.toString());
            } catch (Exception e) {
                // Any logging exception is swallowed so that build and withCallback still proceed.
                e.printStackTrace();
            }
        }
    }

    /** initParams, under the publish page's name. */
    public JYRequest applyCommonParams() {
        return initParams();
    }

    /** A request with files goes as a multipart form (addFile); this names that for the video publish. */
    public JYRequest asMultipart() {
        return this;
    }

    @Override
    public JYRequest bindContext(Context context) {
        return bind(context);
    }

    /** true: a global request, kept when the bound screen cancels its requests (as DownloadRequest's). */
    public JYRequest setFlag(boolean flag) {
        setGlobal(flag);
        return this;
    }

    /** Sends the request, as withCallbackLogged, under the name the gray strategy fetch calls. */
    public JYRequest addCallbackLogged(NetCallback callback) {
        return withCallbackLogged(callback);
    }
}
