package com.cyvaza.libs.framework.init

import android.content.Context
import androidx.startup.Initializer
import syvelio.mage.d.Logger
import syvelio.mage.j.NetworkUtil

/**
 * 类描述：初始化器基类
 */
abstract class BaseInitializer : Initializer<Any> {

    /** The step, under the name the channel initializers (Huawei, Xiaomi, OceanEngine) override. */
    override fun create(context: Context): Any = initialize2(context)

    /**
     * 检查网络状态，依赖网络且网络异常时记录当前Initializer并返回失败
     */
    open fun initialize2(context: Context): String {

        // Initializers that do not need the network always return "SUCCESS".
        if (requiresNetwork() && !NetworkUtil.isNetworkAvailable(context)) {

            // 网络不通，记录日志，并记录当前Initializer
            Logger.log("Init", "当前网络异常，" + this.javaClass + " 初始化失败")
            // The failing class is recorded in NetWorkInit's list, and "FAILED" is returned
            // instead of throwing.
            NetWorkInit.getInitializers().add(this.javaClass)
            return "FAILED"
        }

        return "SUCCESS"
    }

    /**
     * 依赖的初始化器，默认为空
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list puts no ordering constraint on this initializer.
        return emptyList()
    }

    /**
     * 抽象方法：是否依赖网络
     */
    abstract fun requiresNetwork(): Boolean

    /** 是否依赖网络, under the name the channel initializers override (their requiresNetwork reads it). */
    open fun isEnabled(): Boolean = false
}

/** The initializers to run again once the network is back, under the name of their Java getter. */
internal fun NetWorkInit.Companion.getInitializers() = initializers
