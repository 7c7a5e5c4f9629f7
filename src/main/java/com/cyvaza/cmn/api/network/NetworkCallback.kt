package com.cyvaza.cmn.api.network

import org.json.JSONObject

/**
 * 网络请求的返回
 */
abstract class NetworkCallback {

    /**
     * onStart and onEnd have empty defaults and are optional to override. Every abstract method
     * must be implemented, including both success variants, even if only one is used.
     */
    open fun onStart() {

    }

    /**
     * 为包含Json串的网络框架适配
     *
     * @code 返回码
     * @msg 返回提示
     * @data 返回的Json数据体
     * @response 返回的原始json
     *
     */
    abstract fun onSuccess(code: Int, msg: String?, data: JSONObject?, response: JSONObject?)


    /**
     * 为直接使用http响应码的网络框架适配
     *
     * @code 返回码
     * @msg 返回提示
     * @data 返回的Json数据体
     * @httpCode http响应码
     *
     */
    abstract fun onSuccessDetail(
        code: Int,
        msg: String?,
        data: JSONObject?,
        httpCode: Int
    )

    /**
     * 请求失败中包含的逻辑
     *
     */
    abstract fun onFailure(msg: String?)


    open fun onEnd() {

    }

    /**
     * 请求网络的权限，如果没有网络权限，由这个函数来处理
     *
     */
    abstract fun onWarning(msg: String?)

    /**
     * 未连接网络，由这个函数来处理
     *
     */
    abstract fun onNetworkError(msg: String?)
}
