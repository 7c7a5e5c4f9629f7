/*
 * Requests behaviour-captcha initialisation data from the server and hands the raw response to a
 * CaptchaListener. A start method takes an Activity or Fragment and binds the requester to it. It
 * then stores the device id, user agent, app version and channel, and calls initGeetest, which
 * posts to GEETEST_INIT_URL with common headers and params. Only the network-unavailable failure
 * reaches the listener; any other failure code produces no callback.
 */
package com.cyvaza.libs.framework.geetest;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.mage.net.ResponseCallback;
import syvelio.mage.net.result.DownloadResult;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.DeviceInfoUtil;

import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * 极验验证助手
 * 使用流程：
 * 1、准备工作：创建 GeetestHelper 对象，并将 CaptchaListener 接口对象传入
 * 2、网络初始化：调用 startWithActivity() 或者 startWithFragment() 方法。这是一个网络请求，请在 CaptchaListener 接口处等待结果返回
 */

public class GeetestHelper {

    // 行为初始化接口地址
    public static final String GEETEST_INIT_URL = ApiUrls.NAPI_HOST_2 + "Api/Reglogin/geetestInit";

    /**
     * 数据请求器
     */
    private JYRequest requester;

    /**
     * 初始化成功的监听器
     */
    private CaptchaListener listener;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 客户端环境数据
     */
    private String userAgent;

    /**
     * 版本号
     */
    private String appVersion;

    /**
     * 渠道号
     */
    private String channelCode;

    public GeetestHelper(CaptchaListener listener) {
        this.listener = listener;
        // There is one requester per helper; each start call rebinds it to the given Activity or
        // Fragment, whose context later shows the toast.
        requester = RequestFactory.postWithAgent();
    }

    /**
     * 取到设备信息之后，启动网络请求，获取行为初始化结果
     *
     * @param activity 传入一个Activity用于上下文
     */
    public void startWithActivity(Activity activity) {
        requester.bind(activity);
        deviceId = AppVersionUtil.getDeviceId(activity);
        userAgent = DeviceInfoUtil.getUserAgent(activity);
        appVersion = DeviceInfoUtil.getAppVersion((Context) activity);
        channelCode = DeviceInfoUtil.getChannel((Context) activity);
        initGeetest();
    }

    /**
     * 取到设备信息之后，启动网络请求，获取行为初始化结果
     *
     * @param fragment 传入一个Fragment用于上下文
     */
    public void startWithFragment(Fragment fragment) {
        requester.bind(fragment);
        // fragment.getActivity() is used for every lookup, so the fragment must be attached when
        // this is called.
        deviceId = AppVersionUtil.getDeviceId(fragment.getActivity());
        userAgent = DeviceInfoUtil.getUserAgent(fragment.getActivity());
        appVersion = DeviceInfoUtil.getAppVersion((Context) fragment.getActivity());
        channelCode = DeviceInfoUtil.getChannel((Context) fragment.getActivity());
        initGeetest();
    }

    /**
     * 网络请求获取行为初始化结果
     */
    private void initGeetest() {
        // 请求行为验证码参数
        requester.setRequestDesc("极验初始化接口").setUrl(GEETEST_INIT_URL).addCommonHeaders().addCommonParams();
        requester.send(new ResponseCallback() {
            @Override
            public void onSuccess(DownloadResult result, String dataBuffer) {
                // The response body is passed on as an unparsed string; parsing is left to the
                // listener.
                listener.onSuccess(dataBuffer);
            }

            @Override
            public void onFailure(int errorCode, String errorData) {
                // -10001：网络不可用
                if (-10001 == errorCode && requester.getContext() != null) {
                    ToastUtils.show(requester.getContext(), "当前网络不可用，请检查您的网络设置");
                    listener.onNetworkError();
                }
            }

            @Override
            public boolean checkResponse(DownloadResult result, String dataBuffer) {
                // Returning true accepts every response, so its content is not checked before
                // onSuccess.
                return true;
            }
        });
    }

}
