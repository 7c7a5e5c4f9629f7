/*
 * Resolves each module capability from ProviderManager by a fixed string key and casts it to its
 * interface, so callers get typed providers from one place.
 */
package com.cyvaza.cmn.api

import com.cyvaza.cmn.api.appinfo.AppInfoProvider
import com.cyvaza.cmn.api.location.LocationProvider
import com.cyvaza.cmn.api.network.NetworkProvider
import com.cyvaza.cmn.api.popup.PopupLayerProvider
import com.cyvaza.cmn.api.user.UserProvider
import com.cyvaza.sdk.spi.provider.ProviderManager

/**
 * 模块对外提供能力入口
 */
object ProviderHub {

    fun getAppInfo(): AppInfoProvider {
        // The key must match the name the implementation is registered under; if the lookup yields
        // null or another type, the cast throws instead of returning.
        return ProviderManager.getProvider("app_info", AppInfoProvider::class.java) as AppInfoProvider
    }

    fun getLocation(): LocationProvider {
        return ProviderManager.getProvider("location_info", LocationProvider::class.java) as LocationProvider
    }

    fun getNetwork(): NetworkProvider {
        return ProviderManager.getProvider("network_request", NetworkProvider::class.java) as NetworkProvider
    }

    fun getPopupLayer(): PopupLayerProvider {
        return ProviderManager.getProvider("popup_layer", PopupLayerProvider::class.java) as PopupLayerProvider
    }

    fun getUser(): UserProvider {
        return ProviderManager.getProvider("user", UserProvider::class.java) as UserProvider
    }
}
