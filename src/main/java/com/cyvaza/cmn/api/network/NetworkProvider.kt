/*
 * Contract for network requests, reached through ProviderHub under the key network_request and set
 * up with an Application in init. Each request method takes a nullable NetworkCallback and returns
 * a DownloadResult.
 */
package com.cyvaza.cmn.api.network

import android.app.Application
import syvelio.mage.network.result.DownloadResult
import com.cyvaza.sdk.spi.template.IProvider

/**
 * 网络请求能力的统一接口
 *
 *
 * kotlin interface 不能保存状态
 */
interface NetworkProvider : IProvider {

    fun init(application: Application)

    /**
     * The star projection leaves the result's payload type unknown to callers, so they must cast
     * it themselves.
     */
    fun requestUserList(callback: NetworkCallback?): DownloadResult<*>

    fun requestPhoto(callback: NetworkCallback?): DownloadResult<*>

    fun requestMatch(callback: NetworkCallback?): DownloadResult<*>

    fun requestGift(callback: NetworkCallback?): DownloadResult<*>

    fun requestMessage(callback: NetworkCallback?): DownloadResult<*>

    fun requestVip(callback: NetworkCallback?): DownloadResult<*>

    fun requestRecommend(callback: NetworkCallback?): DownloadResult<*>

    fun requestRegister(callback: NetworkCallback?): DownloadResult<*>

}
