/*
 * Creates CommonRequest objects with the method names POST, GET, UPLOAD or DOWNLOAD, and forwards
 * base URL, execution and cancel-all calls to RequestManager. Every creator except createDownload
 * throws MageRuntimeException when the Mage framework has no context yet.
 */
package com.cyvaza.cmn.request;

import syvelio.mage.MageManager;
import syvelio.mage.exceptions.MageRuntimeException;
import syvelio.mage.net.RequestManager;

/**
 * 请求封装类工厂，创建请求封装类对象
 */

public class RequestFactory {

    /**
     * 获取一个POST方式的CommonRequest
     */
    public static CommonRequest createPostRequest() {
        return newRequest("POST");
    }

    /**
     * 获取一个POST方式的CommonRequest，创建前额外检查一次框架初始化
     */
    public static CommonRequest createPost() {
        return newCheckedRequest("POST");
    }

    /**
     * 获取一个GET方式的CommonRequest
     */
    public static CommonRequest createGetRequest() {
        return newRequest("GET");
    }

    /**
     * 获取一个GET方式的CommonRequest，创建前额外检查一次框架初始化
     */
    public static CommonRequest createGet() {
        return newCheckedRequest("GET");
    }

    /**
     * 获取一个Upload方式的CommonRequest
     */
    public static CommonRequest createUploadRequest() {
        return newRequest("UPLOAD");
    }

    /**
     * 获取一个Upload方式的CommonRequest，创建前额外检查一次框架初始化
     */
    public static CommonRequest createUpload() {
        return newCheckedRequest("UPLOAD");
    }

    /**
     * 获取一个Download方式的CommonRequest，不进行框架初始化检查
     */
    public static CommonRequest createDownload() {
        // Skips the framework check, so this request can be built before the Mage framework is
        // initialized; the cast relies on setMethod returning the request.
        return (CommonRequest) new CommonRequest().setMethod("DOWNLOAD");
    }

    public static void setBaseUrl(String ip) {
        RequestManager.setBaseUrl(ip);
    }

    public static void execute(CommonRequest request) {
        RequestManager.execute(request);
    }

    public static void cancelAll() {
        RequestManager.cancelAll();
    }

    // 检查Mage框架已初始化后创建请求
    private static CommonRequest newCheckedRequest(String method) {
        // newRequest repeats this same check, so the checked and unchecked creators behave the
        // same.
        if (MageManager.getInstance().getContext() == null) {
            throw new MageRuntimeException("创建JYRequest之前请先初始化Mage框架");
        }
        return newRequest(method);
    }

    // 检查Mage框架已初始化，并按指定方式创建请求
    private static CommonRequest newRequest(String method) {
        if (MageManager.getInstance().getContext() == null) {
            throw new MageRuntimeException("创建JYRequest之前请先初始化Mage框架");
        }
        CommonRequest resultRequest = new CommonRequest();
        resultRequest.setMethod(method);
        return resultRequest;
    }

}
