/*
 * Reruns the initializer classes collected in the shared set by building each one through
 * reflection, then empties the set.
 */
package com.cyvaza.libs.framework.init

import android.content.Context
import androidx.startup.Initializer
import syvelio.mage.log.Logger

class NetWorkInit : Initializer<String> {
    companion object {
        // 需要重新进行初始化的初始化类
        val initializers = mutableSetOf<Class<out Initializer<*>>>()
    }

    override fun create(context: Context): String {
        Logger.logWithTag(InitTag.TAG, "网络恢复，重新进行初始化")

        // 重新进行初始化
        initializers.forEach{
            Logger.logWithTag(InitTag.TAG, it.name)
            // Each class needs a no-argument constructor. create is called directly, so
            // androidx.startup does not run that class's dependencies first.
            val initializer = it.getDeclaredConstructor().newInstance() as Initializer<*>
            initializer.create(context)
        }

        // 清空已重新初始化的类
        initializers.clear()
        return "无网络初始化"
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
