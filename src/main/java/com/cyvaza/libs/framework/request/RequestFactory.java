package com.cyvaza.libs.framework.request;

import syvelio.mage.AppContext;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.net.HttpDebug;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.request.params.JYRequest;

/**
 * 网络请求构造工厂
 */
public class RequestFactory {

    /**
     * 创建一个带 User-Agent 请求头的 GET 请求
     *
     * @return 返回一个 GET 请求
     */
    public static JYRequest getWithAgent() {
        return createWithAgent("GET");
    }

    /**
     * 创建一个仅带请求方式的 GET 请求
     *
     * @return 返回一个 GET 请求
     */
    public static JYRequest get() {
        return create("GET");
    }

    /**
     * 创建一个仅带请求方式的 POST 请求
     *
     * @return 返回一个 POST 请求
     */
    public static JYRequest post() {
        return create("POST");
    }

    /**
     * 创建一个带 User-Agent 请求头的 POST 请求
     *
     * @return 返回一个 POST 请求
     */
    public static JYRequest postWithAgent() {
        return createWithAgent("POST");
    }

    /** A new request (a POST with the app's agent), under the name the relation and settings requests use. */
    public static JYRequest create() {
        return postWithAgent();
    }

    /** A new request (a POST with the app's agent), under the name the square's lead text loader uses. */
    public static JYRequest createRequest() {
        return postWithAgent();
    }

    /** A new request (a POST with the app's agent, as {@link #postWithAgent}). */
    public static JYRequest newRequest() {
        return postWithAgent();
    }

    /** The same request as {@link #postWithAgent()}, under the name the not-logged-in page uses. */
    public static JYRequest createPostRequestWithAgent() {
        return postWithAgent();
    }

    /**
     * The same request as {@link #postWithAgent()}, under the name the gift requests use.
     */
    public static JYRequest getPostRequestWithAgent() {
        return postWithAgent();
    }

    /**
     * 创建一个带 User-Agent 请求头的 UPLOAD 请求
     *
     * @return 返回一个 UPLOAD 请求
     */
    /** uploadWithAgent, under the name the web page's image bridge calls. */
    /** {@link #post()} and {@link #download()}, under the names the share platforms call. */
    public static JYRequest createPostRequest() {
        return post();
    }

    public static JYRequest createDownloadRequest() {
        return download();
    }

    public static JYRequest createUploadRequest() {
        return uploadWithAgent();
    }

    public static JYRequest uploadWithAgent() {
        return createWithAgent("UPLOAD");
    }

    /**
     * 创建一个仅带请求方式的 UPLOAD 请求
     *
     * @return 返回一个 UPLOAD 请求
     */
    public static JYRequest upload() {
        return create("UPLOAD");
    }

    /**
     * 创建一个 DOWNLOAD 请求
     *
     * @return 返回一个 DOWNLOAD 请求
     */
    public static JYRequest download() {
        // This builds the request directly, so it skips the Mage initialization check and can be
        // called before the framework is set up.
        return (JYRequest) new JYRequest().setMethod("DOWNLOAD");
    }

    /**
     * 设置网络请求日志的抬头
     *
     * @param header 网络请求的每一个 Log 抬头
     */
    public static void setDebugTag(String header) {
        HttpDebug.setTag(header);
    }

    /**
     * 设置需要打印日志的请求
     *
     * @param request 某一个请求实体
     */
    public static void setDebugRequest(JYRequest request) {
        HttpDebug.setRequest(request);
    }

    /**
     * 清除所有已设置的抬头
     */
    public static void clearDebug() {
        HttpDebug.clear();
    }

    /**
     * 创建一个带有 User-Agent 请求头和请求类型的请求;
     *
     * @param method 请求类型
     */
    private static JYRequest createWithAgent(String method) {
        if (AppContext.getInstance().getApplication() == null) {
            throw new MageRuntimeException("创建JYRequest之前请先初始化Mage框架");
        }
        JYRequest request = create(method);
        // The header is added only after create() has passed the initialization check and set the
        // method.
        request.addHeader("User-Agent", AppVersionUtil.getUserAgent());
        return request;
    }

    /**
     * 创建一个仅带有请求类型的请求
     *
     * @param method 请求类型
     */
    private static JYRequest create(String method) {
        // Every factory except download() comes through here and throws MageRuntimeException if
        // the Mage application is not set yet, because the parameter helpers on JYRequest read
        // that application.
        if (AppContext.getInstance().getApplication() == null) {
            throw new MageRuntimeException("创建JYRequest之前请先初始化Mage框架");
        }
        JYRequest request = new JYRequest();
        request.setMethod(method);
        return request;
    }
}
