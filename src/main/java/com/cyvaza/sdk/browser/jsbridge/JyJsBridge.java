/*
 * Gives page scripts a set of native calls under the name JYJS. They can read app and device
 * properties, copy text, preview an SVGA url, reload, go back or close the host, and set the title
 * bar's right button. Some calls send local broadcasts for logoff, the start of verification and a
 * page reload. Results that can't be returned at once go back to the page as javascript: URLs,
 * loaded into the web container by runJs, passTokenToPage or callAuthResult. sdkAuth posts the
 * page's signed parameters to an auth endpoint and checks the signed reply. It then adds the
 * returned domain to the static allowedHosts list, which every instance shares and which
 * isAllowedHost matches against the current page's host. Calls that touch views or the activity
 * post their work to the UI thread, and several return early when isHostAlive is false.
 */
package com.cyvaza.sdk.browser.jsbridge;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.log.Logger;
import syvelio.mage.net.HttpResponseCallback;
import syvelio.mage.net.request.HttpRequest;
import syvelio.mage.util.AppVersionUtil;
import syvelio.mage.util.DeviceUtil;
import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.cmn.ui.ToastUtil;
import com.cyvaza.sdk.browser.BrowserConfig;
import com.cyvaza.sdk.browser.colleague.TokenRefreshColleague;
import com.cyvaza.sdk.browser.host.BrowserHost;
import com.cyvaza.sdk.browser.utils.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JyJsBridge extends JsBridgeInterface {

    /**
     * Log tag used for the device JSON dump and the rightAction trace; the other log lines in this
     * class use "Browser".
     */
    public static final String TAG = "JY_WebBrowser";

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 字段配置 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    public static final String ACTION_RP_OPEN = "jy.live.sdk.base.ui.ali.rp.open";

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 字段配置 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 影响Js回调 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 已通过JS SDK认证的域名
     */
    protected static ArrayList<String> allowedHosts = new ArrayList<>();

    /**
     * A ready token and an updated token both reach the page through passTokenToPage. onTokenError
     * is empty, so on failure the page receives no call at all.
     */
    private final TokenRefreshColleague.TokenCallback tokenCallback = new TokenRefreshColleague.TokenCallback() {
        @Override
        public void onTokenReady(@NonNull @NotNull String token) {
            passTokenToPage(token);
        }

        @Override
        public void onTokenUpdated(@NonNull @NotNull String token) {
            passTokenToPage(token);
        }

        @Override
        public void onTokenError(String error) {
        }
    };

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 影响Js回调 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 构造函数 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    public JyJsBridge(BrowserHost fragment) {

        // The host supplies the web container, activity, context, title bar, SVGA previewer and
        // token colleague that every method here reaches through the inherited host field.
        super(fragment);
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 构造函数 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 退出登录 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public void logoff() {
        // 例 JYJS.logoff();

        Logger.debug("Browser", "JS --> JYJS.logoff()");

        // The intent carries only the action "logoff" and no extras. It goes through
        // LocalBroadcastManager, so it stays inside this process and the method returns without
        // waiting for any receiver.
        Intent mIntent = new Intent();
        mIntent.setAction("logoff");

        // 发送广播
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(host.getHostActivity());
        lbm.sendBroadcast(mIntent);
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 退出登录 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 锁屏设置 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    @JavascriptInterface
    public void blockAutoLock(final String flag) {
        // 例 JYJS.blockAutoLock("1"); flag为"1"时保持屏幕常亮

        if (!isHostAlive())
            return;

        // Window flags are changed on the UI thread. Only the exact string "1" adds
        // FLAG_KEEP_SCREEN_ON; any other value, including null, leaves the window as it is, and
        // nothing in this class clears the flag again.
        host.getHostActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.debug("Browser", "JS --> JYJS.blockAutoLock(): str = " + flag);

                if ("1".equals(flag)) {

                    host.getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }
    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 锁屏设置 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    /***
     * 启动阿里云实人认证SDK
     * 例 JYJS.startRPSDK(ticketID, verifyToken);
     * @param   ticketID   请求到阿里云实人获取的ticketID
     * @param   verifyToken  请求到阿里云实人获取的verifyToken
     */
    @JavascriptInterface
    public void startRPSDK(final String ticketID, final String verifyToken) {

        // verifyToken 不写入日志
        Logger.debug("Browser", "JS --> JYJS.startRPSDK  ticketID=" + ticketID + " verifyToken=***");

        // The two values travel as string extras under the keys ticketID and verifyToken. The
        // method sends the broadcast and returns at once, and gives the page no result itself.
        Intent mIntent = new Intent();
        mIntent.putExtra("ticketID", ticketID);
        mIntent.putExtra("verifyToken", verifyToken);
        mIntent.setAction(ACTION_RP_OPEN);
        // 发送
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(host.getHostActivity());
        mLocalBroadcastManager.sendBroadcast(mIntent);
    }

    /***
     * H5通知实人认证结果，目前只记录日志
     */
    @JavascriptInterface
    public void notifyRPCallback(final int rpResultState) {

        Logger.debug("Browser", "JS --> JYJS.notifyRPCallback(" + rpResultState + ")");

    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js授权认证相关 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    public boolean isAllowedHost() {

        // An empty list means no domain has passed sdkAuth yet, so the answer is false without
        // reading the page URL.
        if (allowedHosts.size() > 0) {

            // With no web container or an empty URL, the host stays null, the loop is skipped and
            // the result is false.
            String pageUrl = hasWebView() ? host.getWebContainer().getUrl() : null;
            String host = StringUtil2.isEmpty(pageUrl) ? null : Uri.parse(pageUrl).getHost();

            if (!StringUtil2.isEmpty(host)) {

                for (int i = 0; i < allowedHosts.size(); i++) {

                    String domain = allowedHosts.get(i);
                    // A page host matches when it equals the domain or ends with the domain
                    // preceded by a dot. For domain example.com, shop.example.com matches through
                    // ".example.com" and example.com matches exactly, while badexample.com fails
                    // both tests. A domain stored with a leading dot is used as the suffix as it
                    // is.
                    if (host.equals(domain) || host.endsWith(domain.startsWith(".") ? domain : "." + domain)) {

                        return true;
                    }
                }
            }
        }

        return false;
    }

    protected String getAuthHost() {

        // Returns only the host part of getAuthUrl, so it follows any change to that method.
        return Uri.parse(getAuthUrl()).getHost();
    }

    protected String buildSign(String appID, String time, String nonces, String origin, String url) {

        // The five values are joined with no separators in the order appID, time, nonces, origin,
        // url, then a fixed suffix, and the whole string goes to SignUtil.sign. sdkAuth passes the
        // page's own sign as origin. Changing the order or the suffix changes every urlsign it
        // sends.
        return SignUtil.sign(appID + time + nonces + origin + url + "JS_SDK_SIGN_SALT_PLACEHOLDER");
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js授权认证相关 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 读取基本信息 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 例 调用 id = JYJS.getClientId();
     *
     * @return 返回给js的客户端ID
     */
    @JavascriptInterface
    public String getClientId() {

        Logger.debug("Browser", "JS --> JYJS.getClientId()");

        // Reads the BrowserConfig singleton and does not touch host, so the page sees whatever the
        // app configured there.
        return BrowserConfig.getInstance().getClientId();
    }

    /**
     * 例 调用 name = JYJS.getChannelId();
     *
     * @return 返回给js的渠道号
     */
    @JavascriptInterface
    public String getChannelId() {

        Logger.debug("Browser", "JS --> JYJS.getChannelId()");

        return BrowserConfig.getInstance().getChannelId();
    }

    /**
     * 获取app 版本号
     *
     * @return 返回给Js
     */
    @JavascriptInterface
    public String getVersionId() {

        Logger.debug("Browser", "JS --> JYJS.getVersionId()");

        // Uses the host activity as the Context for the version lookup.
        return AppVersionUtil.getVersionName(host.getHostActivity());
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 读取基本信息 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ H5和App交互 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /**
     * 例 JYJS.closeWindow();
     */
    @JavascriptInterface
    public void closeWindow() {

        // finish is posted to the UI thread. It closes the whole host activity rather than
        // stepping back through page history.
        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Logger.debug("Browser", "JS --> JYJS.closeWindow()");

                host.getHostActivity().finish();
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 获取设备属性 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public String getDeviceID() {

        // getDeviceInfo and getDeviceInfoWithDescription call each getter here again, so the log
        // lines in these getters also appear during those aggregate calls.
        Logger.debug("Browser", "JS --> JYJS.getDeviceID()");

        // 获取设备ID
        String deviceId = DeviceUtil.getDeviceId(host.getHostActivity());

        return deviceId;
    }

    @JavascriptInterface
    public String getAndroidId() {

        Logger.debug("Browser", "JS --> JYJS.getAndroidId()");

        // 获取AndroidID
        String androidId = DeviceUtil.getAndroidId(host.getHostActivity());

        return androidId;
    }

    @JavascriptInterface
    public String getBrand() {

        Logger.debug("Browser", "JS --> JYJS.getBrand()");

        // 获取设备品牌
        String brandStr = DeviceUtil.getBrand();

        return brandStr;
    }

    @JavascriptInterface
    public String getCpuType() {

        Logger.debug("Browser", "JS --> JYJS.getCpuType()");

        // 获取CPU类型
        String cpuType = DeviceUtil.getCpuType();

        return cpuType;
    }

    @JavascriptInterface
    public String getIPAddress() {

        Logger.debug("Browser", "JS --> JYJS.getIPAddress()");

        // 获取IP地址
        String ipAddress = DeviceUtil.getIpAddress(true);

        return ipAddress;
    }

    @JavascriptInterface
    public String getMacAddress() {

        Logger.debug("Browser", "JS --> JYJS.getMacAddress()");

        // 获取Mac地址
        String macAddress = DeviceUtil.getMacAddress(host.getHostActivity().getApplicationContext());

        return macAddress;
    }

    @JavascriptInterface
    public String getSystemVersionName() {

        // 获取系统版本号
        return DeviceUtil.getSystemVersionName();
    }

    /**
     * The numeric level is turned into a String by concatenation, as are density, width and height
     * below, so each of these returns text to JavaScript.
     */
    @JavascriptInterface
    public String getSystemVersionLevel() {

        // 获取系统版本等级
        return "" + DeviceUtil.getSystemVersionLevel();
    }

    @JavascriptInterface
    public String getDeviceManufacture() {

        // 获取制造商
        return DeviceUtil.getManufacturer();
    }

    @JavascriptInterface
    public String getDeviceBootLoader() {

        // 获取引导程序
        return DeviceUtil.getBootloader();
    }

    @JavascriptInterface
    public String getDeviceSerial() {

        // 获取硬件序列号
        return DeviceUtil.getSerial();
    }

    @JavascriptInterface
    public String getDeviceDriverName() {

        Logger.debug("Browser", "JS --> JYJS.getDeviceDriverName()");

        // 获取驱动名称
        return DeviceUtil.getDriverName();
    }

    @JavascriptInterface
    public String getDeviceBoard() {

        Logger.debug("Browser", "JS --> JYJS.getDeviceBoard()");

        // 获取基板名称
        return DeviceUtil.getBoard();
    }

    @JavascriptInterface
    public String getDeviceDensityDpi() {

        Logger.debug("Browser", "JS --> JYJS.getDeviceDensityDpi()");

        // 获取屏幕像素密度
        return "" + DeviceUtil.getDensityDpi(host.getHostActivity().getApplicationContext());
    }

    @JavascriptInterface
    public String getScreenWidth() {

        Logger.debug("Browser", "JS --> JYJS.getScreenWidth()");

        // 获取屏幕宽度
        return "" + DeviceUtil.getScreenWidth(host.getHostActivity().getApplicationContext());
    }

    @JavascriptInterface
    public String getScreenHeight() {

        Logger.debug("Browser", "JS --> JYJS.getScreenHeight()");

        // 获取屏幕高度
        return "" + DeviceUtil.getScreenHeight(host.getHostActivity().getApplicationContext());
    }

    @JavascriptInterface
    public String getDeviceInfo() {

        Logger.debug("Browser", "JS --> JYJS.getDeviceInfo()");

        // 创建JSON
        JSONObject data = new JSONObject();

        // Each key maps to a two-element JSON array of a display label and the value; for example,
        // brand becomes ["品牌", the brand string].
        try {

            // 填充JSON数据
            data.put("deviceId", new JSONArray(new String[]{"通信串号", getDeviceID()}));
            data.put("androidId", new JSONArray(new String[]{"AndroidID", getAndroidId()}));
            data.put("brand", new JSONArray(new String[]{"品牌", getBrand()}));
            data.put("cpuType", new JSONArray(new String[]{"CPU类型", getCpuType()}));
            data.put("ip", new JSONArray(new String[]{"IP地址", getIPAddress()}));
            data.put("mac", new JSONArray(new String[]{"Mac地址", getMacAddress()}));
            data.put("sysVerName", new JSONArray(new String[]{"系统版本号", getSystemVersionName()}));
            data.put("sysVerLevel", new JSONArray(new String[]{"系统版本级别", getSystemVersionLevel()}));
            data.put("manufacturer", new JSONArray(new String[]{"制造商", getDeviceManufacture()}));
            data.put("bootloader", new JSONArray(new String[]{"引导程序", getDeviceBootLoader()}));
            data.put("deviceSerial", new JSONArray(new String[]{"硬件序列号", getDeviceSerial()}));
            data.put("driverName", new JSONArray(new String[]{"驱动名称", getDeviceDriverName()}));
            data.put("boardName", new JSONArray(new String[]{"基板名称", getDeviceBoard()}));
            data.put("density", new JSONArray(new String[]{"屏幕像素密度", getDeviceDensityDpi()}));
            data.put("width", new JSONArray(new String[]{"屏幕宽度", getScreenWidth()}));
            data.put("height", new JSONArray(new String[]{"屏幕高度", getScreenHeight()}));

            // The full JSON, including the device identifiers, is written to the debug log before
            // it is returned.
            Logger.debug(TAG, data.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }

        // If a put throws, the entries added before it are kept and the partial object is still
        // returned.
        return data.toString();
    }

    @JavascriptInterface
    public String getDeviceInfoWithDescription() {

        // Uses the same sixteen keys as getDeviceInfo, but each value is a single "label: value"
        // string; for example, brand maps to "品牌: " followed by the brand.
        Logger.debug("Browser", "JS --> JYJS.getDeviceInfoWithDescription()");

        // 创建列表
        HashMap<String, String> deviceInfo = new HashMap<>();

        // 填充数据
        deviceInfo.put("deviceId", "通信串号: " + getDeviceID());
        deviceInfo.put("androidId", "AndroidID: " + getAndroidId());
        deviceInfo.put("brand", "品牌: " + getBrand());
        deviceInfo.put("cpuType", "CPU类型: " + getCpuType());
        deviceInfo.put("ip", "IP地址: " + getIPAddress());
        deviceInfo.put("mac", "Mac地址: " + getMacAddress());
        deviceInfo.put("sysVerName", "系统版本号: " + getSystemVersionName());
        deviceInfo.put("sysVerLevel", "系统版本级别: " + getSystemVersionLevel());
        deviceInfo.put("manufacturer", "制造商: " + getDeviceManufacture());
        deviceInfo.put("bootloader", "引导程序: " + getDeviceBootLoader());
        deviceInfo.put("deviceSerial", "硬件序列号: " + getDeviceSerial());
        deviceInfo.put("driverName", "驱动名称: " + getDeviceDriverName());
        deviceInfo.put("boardName", "基板名称: " + getDeviceBoard());
        deviceInfo.put("density", "屏幕像素密度: " + getDeviceDensityDpi());
        deviceInfo.put("width", "屏幕宽度: " + getScreenWidth());
        deviceInfo.put("height", "屏幕高度: " + getScreenHeight());

        // 创建JSON
        JSONObject data = new JSONObject();

        // Entries are copied from a HashMap, so the key order in the resulting JSON is not
        // defined. A JSONException keeps whatever was copied before it.
        try {

            Iterator iterator = deviceInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                data.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

        return data.toString();
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 获取设备属性 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 复制操作 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public void copyStr(final String text) {

        Logger.debug("Browser", "JS --> JYJS.copyStr(" + text + ")");

        // The clipboard write and the toast run on the UI thread. Any exception is caught and
        // printed, so the page gets no signal of failure, and the toast is shown only when a
        // context exists.
        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    StringUtil2.copyToClipboard(host.getHostActivity(), text);

                    if (host.getContext() != null)
                        ToastUtil.show(host.getContext(), "复制成功");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 复制操作 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 播放SVGA ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public void previewSVGA(final String url) {

        Logger.debug("Browser", "JS --> JYJS.previewSVGA(" + url + ")");

        // Delegates to the host's SVGA previewer on the UI thread. Any exception from it is
        // printed, and the page gets no result.
        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    host.getSvgaPreviewer().preview(url);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 播放SVGA ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 数据获取 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 请求token，结果通过window.passToken回传给页面
     */
    @JavascriptInterface
    public void getToken() {
        // 例 JYJS.getToken();

        Logger.debug("Browser", "JS --> JYJS.getToken()");

        // Returns at once. The token arrives later through tokenCallback, which calls the page's
        // passToken.
        host.getTokenColleague().requestToken(tokenCallback);
    }

    @JavascriptInterface
    public void reload() {

        Logger.debug("Browser", "JS --> JYJS.reload()");

        // Reloads the current page in place; forceReload, by contrast, only broadcasts a request
        // and reloads nothing itself.
        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (hasWebView()) {

                    host.getWebContainer().reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void forceReload(final String pageId, final String external) {

        Logger.debug("Browser", "JS --> JYJS.forceReload(" + pageId + ", " + external + ")");

        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Sends the action com.cyvaza.sdk.browser.reload_page with pageId and external as
                // string extras through LocalBroadcastManager. No reload happens in this method.
                Intent mIntent = new Intent("com.cyvaza.sdk.browser.reload_page");
                mIntent.putExtra("pageId", pageId);
                mIntent.putExtra("external", external);
                LocalBroadcastManager.getInstance(host.getContext()).sendBroadcast(mIntent);
            }
        });
    }

    @JavascriptInterface
    public void goBack() {

        Logger.debug("Browser", "JS --> JYJS.goBack()");

        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With back history, the title bar is told through onPageBack first and then the
                // web view steps back. With none, the host activity finishes, so a back call on
                // the first page closes the screen.
                if (hasWebView()) {

                    if (host.getWebContainer().canGoBack()) {

                        host.getTitleBar().onPageBack();

                        host.getWebContainer().goBack();
                    } else {

                        host.getHostActivity().finish();
                    }
                }
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 数据获取 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js授权认证 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public void sdkAuth(final String appID, final String time, final String nonces, final String signInJs) {

        // Returns quietly when the host is gone, so the page gets no onJYAppJScriptAuth call in
        // that case.
        if (!isHostAlive())
            return;

        Logger.debug("Browser", "JS --> JYJS.sdkAuth(" + appID + ", " + time + ", " + nonces + ", " + signInJs + ")");

        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 参数必须齐全
                if (!StringUtil2.isEmpty(appID) && !StringUtil2.isEmpty(time) && !StringUtil2.isEmpty(nonces) && !StringUtil2.isEmpty(signInJs)) {

                    // allowedHosts is static and not final, so it is recreated here if it was set
                    // to null.
                    if (allowedHosts == null)
                        allowedHosts = new ArrayList<>();

                    // 已经认证
                    if (isAllowedHost()) {
                        // A page whose host is already allowed is answered true without a network
                        // request.
                        callAuthResult(true, "认证成功!");
                        return;
                    }

                    // 请求服务端认证
                    HttpRequest AuthSession = new HttpRequest<>().setMethod("POST").setDesc("URL认证").setUrl("http://api.webapp.example/jssdk/auth.php").bindActivity(host.getHostActivity()).addParam("appid", appID)
                            .addParam("time", time).addParam("nonce", nonces).addParam("sign", signInJs).addParam("url", getEncodedUrl())
                            .addParam("urlsign", buildSign(appID, time, nonces, signInJs, host.getWebContainer().getUrl()));

                    // The request posts appid, time, nonce, sign, the URL-encoded page url, and a
                    // urlsign built by buildSign over the raw, unencoded url. checkResponse
                    // accepts every response.
                    AuthSession.send(new HttpResponseCallback() {

                        @Override
                        public boolean checkResponse(HttpRequest myHttp, String response) {

                            return true;
                        }

                        @Override
                        public void onSuccess(HttpRequest myHttp, String response) {
                            try {

                                // A body that is not JSON lands in the catch below and reports a
                                // JSON error to the page.
                                JSONObject jsonData = new JSONObject(response);

                                // 获取数据
                                String message = JsonUtil.getString("msg", jsonData);
                                int result = JsonUtil.getInt("result", jsonData);
                                String serveAllowedHost = JsonUtil.getString("domain", jsonData);
                                String serverTime = JsonUtil.getString("time", jsonData);
                                String serverNonces = JsonUtil.getString("nonce", jsonData);
                                String serverSign = JsonUtil.getString("sign", jsonData);

                                // Only result 1 goes on to verify the reply; any other value
                                // reports the server's msg.
                                if (result == 1) {

                                    // 计算sign
                                    String mySign = SignUtil.sign(result + serverTime + serveAllowedHost + serverNonces + "JS_SDK_SIGN_SALT_PLACEHOLDER");

                                    // The reply is accepted only if the server's sign equals a
                                    // local sign over result, time, domain and nonce, joined in
                                    // that order with the same suffix as buildSign. For example,
                                    // result 1, time t, domain d and nonce n sign the string "1" +
                                    // t + d + n + suffix.
                                    if (serverSign.equals(mySign)) {

                                        // The domain is stored once. Because the list is static
                                        // and nothing in this class removes entries, it stays
                                        // allowed for every bridge instance, and later calls from
                                        // a matching page skip the request.
                                        if (!allowedHosts.contains(serveAllowedHost))
                                            allowedHosts.add(serveAllowedHost);

                                        callAuthResult(true, "认证成功!");

                                    } else {

                                        callAuthResult(false, "Response sign校验失败!");
                                    }
                                } else {

                                    callAuthResult(false, "message = " + message);
                                }

                            } catch (JSONException e) {

                                e.printStackTrace();

                                callAuthResult(false, "Json数据错误!");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String response) {
                            // Failures keep the base class handling and then report a request
                            // error to the page.
                            super.onFailure(statusCode, response);

                            callAuthResult(false, "请求出错!");
                        }
                    });
                } else {

                    // Any empty argument fails here, before the allowed-host check or the network,
                    // so even an already allowed page must pass all four values.
                    callAuthResult(false, "认证参数不全!");
                }
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js授权认证 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 检测是否安装支付宝 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 获取是否安装支付宝
     */
    @JavascriptInterface
    public void checkAlipayStatus() {

        if (!isHostAlive())
            return;

        Logger.debug("Browser", "JS --> JYJS.checkAlipayStatus()");

        // resultId stays -1 unless an installed package matches the fixed name, compared
        // case-insensitively; a match sets it to 1. The page therefore receives '1' or '-1' as a
        // string argument.
        int resultId = -1;

        // The list covers only the packages the system lets this app see.
        List<PackageInfo> pakageinfos = host.getHostActivity().getApplicationContext().getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < pakageinfos.size(); i++) {

            if (pakageinfos.get(i).packageName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {

                resultId = 1;

            }
        }

        // The method is void, so the answer goes back as a javascript: URL through runJs. The page
        // must define checkAlipayStatusCallback.
        final String resultStr = "javascript:checkAlipayStatusCallback('" + resultId + "')";

        runJs(resultStr);
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 检测是否安装支付宝 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ URL获取 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    public String getAuthUrl() {

        // getAuthHost parses this value. sdkAuth sets the same address directly on its request.
        return "http://api.webapp.example/jssdk/auth.php";
    }

    public String getEncodedUrl() {

        // Returns the current page URL percent-encoded as UTF-8; for example, "a b/c" becomes
        // "a+b%2Fc". With no web container or an empty URL, and also on an encoding failure, it
        // returns an empty string.
        if (hasWebView() && !StringUtil2.isEmpty(host.getWebContainer().getUrl())) {

            String resultString = "";

            try {

                resultString = URLEncoder.encode(host.getWebContainer().getUrl(), "utf-8");
            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

            return resultString;
        }

        return "";
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ URL获取 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 回调 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    private void callAuthResult(boolean isAuth, String msg) {

        // 文本需转义后再拼入脚本
        String texts = "javascript:onJYAppJScriptAuth(" + isAuth + "," + JSONObject.quote(msg) + ")";

        // JSONObject.quote wraps msg in double quotes and escapes quotes, backslashes and control
        // characters. A message such as say "hi" becomes the literal "say \"hi\"", and isAuth
        // prints as true or false.
        runJs(texts);
    }

    /**
     * Follows the same pattern as callAuthResult. The int is inserted as a number and the text is
     * quoted; for example, state 2 and text ok give javascript:onRPSDKCallback(2,"ok").
     */
    public void callRpCallback(final int rpResultState, final String callback) {

        String texts = "javascript:onRPSDKCallback(" + rpResultState + "," + JSONObject.quote(callback) + ")";

        runJs(texts);
    }

    // 执行Js方法
    public void runJs(final String script) {

        // Scripts are dropped silently when there is no web container or the host is not alive.
        // Otherwise loadUrl runs on the UI thread, as WebView requires, and any value the script
        // produces is not returned here.
        if (hasWebView() && isHostAlive()) {

            host.getWebContainer().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    host.getWebContainer().loadUrl(script);
                }
            });
        }
    }

    private boolean hasWebView() {

        return host.getWebContainer() != null;
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 回调 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 右上角菜单 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /***
     * 例 JYJS.rightAction(json)
     * 根据json中的type设置右上角按钮：
     * 0、1：文字按钮（title, cmd, params）
     * 2：图标按钮（iconUrl, cmd, params）
     * 3：文字按钮（content, action）
     * 4：图标按钮（iconUrl, action）
     */
    @JavascriptInterface
    public void rightAction(final String json) {

        Logger.debug("Browser", "JS --> JYJS.rightAction(" + json + ")");

        // Nothing happens when the host is not alive. The title bar changes run on the UI thread.
        if (isHostAlive()) {

            host.getWebContainer().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Logger.debug(TAG, "Js--> JYJS.rightAction(): json = " + json);

                    try {

                        JSONObject jsonParam = new JSONObject(json);

                        // Any type other than 0 to 4 leaves the title bar unchanged. Types 0 and 1
                        // take the same text-button path with title, cmd and params.
                        int type = JsonUtil.getInt("type", jsonParam);

                        // 改变按钮
                        if (type == 0 || type == 1) {

                            String title = JsonUtil.getString("title", jsonParam);

                            String cmd = JsonUtil.getString("cmd", jsonParam);

                            String params = JsonUtil.getString("params", jsonParam);

                            host.getTitleBar().setRightTextButton(title, cmd, params);
                        } else if (type == 2) {

                            String iconUrl = JsonUtil.getString("iconUrl", jsonParam);

                            String cmd = JsonUtil.getString("cmd", jsonParam);

                            String params = JsonUtil.getString("params", jsonParam);

                            host.getTitleBar().setRightIconButton(iconUrl, cmd, params);
                        } else if (type == 3) {

                            // Types 3 and 4 read an action instead of cmd and params, and use the
                            // separate setRightTextAction and setRightIconAction calls.
                            String content = JsonUtil.getString("content", jsonParam);

                            String action = JsonUtil.getString("action", jsonParam);

                            host.getTitleBar().setRightTextAction(content, action);
                        } else if (type == 4) {

                            String iconUrl = JsonUtil.getString("iconUrl", jsonParam);

                            String action = JsonUtil.getString("action", jsonParam);

                            host.getTitleBar().setRightIconAction(iconUrl, action);
                        }
                    } catch (JSONException e) {

                        // Invalid JSON only prints a stack trace; the page gets no error.
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 回传token ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    private void passTokenToPage(final String token) {

        // The token is quoted with JSONObject.quote, so quotes or backslashes in it can't end the
        // string early. The call is skipped when the host is not alive.
        if (isHostAlive()) {

            host.getWebContainer().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    host.getWebContainer()
                            .loadUrl("javascript:passToken(" + JSONObject.quote(token) + ")");
                }
            });
        }
    }


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ JS桥ID ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    /**
     * 返回当前JS桥的名称
     *
     * @return js桥的名称，js端通过该名称访问bridge对象
     */
    @Override
    public String getInterfaceName() {

        // The examples above, such as JYJS.getToken(), depend on this exact value.
        return "JYJS";
    }
}
