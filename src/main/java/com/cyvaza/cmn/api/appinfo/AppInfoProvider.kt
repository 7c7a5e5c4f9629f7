/*
 * Contract for app and device details, reached through ProviderHub under the key app_info.
 * Device-specific values take a Context on each call, while foreground, first-launch and channel
 * state have setters.
 */
package com.cyvaza.cmn.api.appinfo

import android.content.Context
import com.cyvaza.sdk.spi.template.IProvider

/**
 * 应用的各种信息的接口
 */
interface AppInfoProvider : IProvider {

    fun init(context: Context)

    fun isDebug(): Boolean

    fun getAppKey(): String

    fun getVersionName(): String

    fun getDeviceId(context: Context): String

    fun getAndroidId(context: Context): String

    fun getBuildNumber(): String

    fun isForeground(): Boolean

    fun setForeground(isForeground: Boolean)

    fun getPackageName(): String

    fun getDeviceModel(context: Context): String

    fun setFirstLaunch(ise: Boolean)

    fun getChannel() : String

    fun setChannel(channel : String)
}
