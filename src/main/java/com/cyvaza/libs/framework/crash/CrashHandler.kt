/*
 * Replaces the process-wide uncaught exception handler with a singleton that, for any non-null
 * throwable, shows a toast, waits two seconds, finishes all activities and ends the process; init
 * must run first to store the context and the previous handler.
 */
package com.cyvaza.libs.framework.crash

import android.content.Context
import android.os.Looper
import android.os.Process
import android.widget.Toast
import com.cyvaza.libs.framework.JYFApplication
import kotlin.LazyThreadSafetyMode

/**
 * 类描述：全局异常捕捉器
 */
class CrashHandler : Thread.UncaughtExceptionHandler{

    var context : Context? = null
    var defaultHandler : Thread.UncaughtExceptionHandler? = null

    // 单例
    companion object{

        val instance: CrashHandler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){ CrashHandler() }

        /** The handler, under the name the application calls it by. */
        fun getContext(): CrashHandler = instance
    }

    /**
     * 自定义接管方法
     */
    fun init(pContext : Context){

        // The previous handler is read before this one is installed, so it never points back to
        // this object.
        this.context = pContext

        // 获得系统默认的异常处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        //将当前实例设为系统默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * 处理异常
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {

        // 首先使用Toast显示，如果成功接住了，则等待Toast显示完成
        if (!showCrashToast(e)){
            // 如果没接住异常，且存在默认的异常处理器，则交给默认的异常处理器
            if (defaultHandler != null) {
                // Reached only for a null throwable, since the toast path reports success
                // otherwise.
                defaultHandler?.uncaughtException(t,e)
                return
            }
        }

        // 等待当前Toast显示完
        try {
            Thread.sleep(2000)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        // 通知框架，当前App要退出了
        JYFApplication.finishAllActivity()

        // 杀死当前App进程
        Process.killProcess(Process.myPid())
        // 关闭虚拟机
        System.exit(0)
    }

    /**
     * 显示异常通知
     */
    private fun showCrashToast(e: Throwable?): Boolean {

        if (null == e){
            return false
        }

        // 使用子线程弹出Toast
        Thread(Runnable {
            // A new thread has no Looper and the toast needs one, so the thread prepares one and
            // then loops until the process ends.
            Looper.prepare()
            Toast.makeText(context, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show()
            Looper.loop()
        }).start()

        return true
    }
}
