/*
 * Location contract from ProviderHub; accessLocation's forced flag defaults to false.
 */
package com.cyvaza.cmn.api.location

import com.cyvaza.sdk.spi.template.IProvider

/**
 * 位置信息的接口
 */
interface LocationProvider : IProvider {
    fun accessLocation(forced: Boolean = false)

    fun getCity(): String
    fun getAddress(): String
}
