/*
 * Holds process-wide mutable app flags in one singleton: first launch, foreground state through a
 * private backing field, and channel.
 */
package com.cyvaza.cmn.api

/**
 *
 * 应用状态类
 *
 */
object AppState {

    /**
     * 是否是第一次打开应用
     */
    var isFirstLaunch = false
        set

    /**
     *
     * 应用是否已经进入了前台
     *
     */
    private var foreground = false


    var isForeground: Boolean
        get() = foreground
        set(f) {
            foreground = f
        }


    /**
     * 渠道机制
     */
    var channel = ""
}
