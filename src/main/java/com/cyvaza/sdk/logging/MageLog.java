package com.cyvaza.sdk.logging;

import android.util.Log;

/**
 * 将Android的日志简单包装
 */
public class MageLog {

    /**
     * 缺省的Log的tag
     */
    public static final String TAG = "Mage";

    /**
     * 是否开启log
     */
    public static boolean enabled = MageLogger.DEBUG;

    /**
     * 是否开启栈跟踪打印
     */
    public static boolean stackTraceEnabled = MageLogger.STACK_TRACE;

    /**
     * 描述给定的栈信息
     *
     * @param currentStackTraceElement 当前的栈信息
     */
    public static String describeStack(StackTraceElement currentStackTraceElement) {
        // 当前的线程
        Thread currentThread = Thread.currentThread();
        // 当前线程的名字
        String threadName = currentThread.getName();
        // 栈帧所在文件的名字
        String fileName = currentStackTraceElement.getFileName();
        // 栈帧所在类的全名
        String className = currentStackTraceElement.getClassName();
        // 当前调用函数的名字
        String methodName = currentStackTraceElement.getMethodName();

        // The thread is the one calling this method, not one read from the frame. A negative line
        // number means the frame has none.
        return "[ThreadId=" + currentThread.getId()
                + " & ThreadName=" + threadName
                + " & FileName=" + fileName
                + " & ClassName=" + className
                + " & MethodName=" + methodName
                + " & LineNumber=" + currentStackTraceElement.getLineNumber() + " ] ";
    }

    /**
     * 调试模式打印调试信息，缺省的Log的tag为{@link #TAG}
     *
     * @param message 待打印信息
     */
    public static void debug(String message) {
        // This adds one stack frame before the two-argument method runs.
        debug(TAG, message);
    }

    /**
     * 调试模式打印调试信息
     *
     * @param tag     Log的Tag
     * @param message 待打印信息
     */
    public static void debug(String tag, String message) {
        // enabled starts false and is public and mutable, so nothing is logged until it is set at
        // runtime.
        if (enabled) {
            // 如果允许传递栈跟踪
            if (stackTraceEnabled) {
                // 获取当前栈中的信息
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                // 获取当前栈中所在函数的栈信息
                StackTraceElement currentStackTraceElement = stackTraceElements[3];
                if (MageLog.class.getName().equals(currentStackTraceElement.getClassName())) {
                    currentStackTraceElement = stackTraceElements[4];
                }

                // Index 3 assumes getStackTrace lists the VM call, Thread.getStackTrace, this
                // method, then its caller. Coming through the one-argument overload makes that
                // frame the overload, so the next frame is used instead.
                Log.d(tag, message + describeStack(currentStackTraceElement));
            } else {
                Log.d(tag, message);
            }
        }
    }

    /**
     * 调试模式打印提示信息，缺省的Log的tag为{@link #TAG}
     *
     * @param message 待打印信息
     */
    public static void info(String message) {
        info(TAG, message);
    }

    /**
     * 调试模式打印提示信息
     *
     * @param tag     Log的Tag
     * @param message 待打印信息
     */
    public static void info(String tag, String message) {
        // Same gates and frame index as debug, at info level.
        if (enabled) {
            // 如果允许传递栈跟踪
            if (stackTraceEnabled) {
                // 获取当前栈中的信息
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                // 获取当前栈中所在函数的栈信息
                StackTraceElement currentStackTraceElement = stackTraceElements[3];
                if (MageLog.class.getName().equals(currentStackTraceElement.getClassName())) {
                    currentStackTraceElement = stackTraceElements[4];
                }

                Log.i(tag, message + describeStack(currentStackTraceElement));
            } else {
                Log.i(tag, message);
            }
        }
    }

    /**
     * 调试模式打印错误信息，缺省的Log的tag为{@link #TAG}
     *
     * @param message 待打印信息
     */
    public static void error(String message) {
        // Neither error overload takes a Throwable, so no exception trace is logged.
        error(TAG, message);
    }

    /**
     * 调试模式打印错误信息
     *
     * @param tag     Log的Tag
     * @param message 待打印信息
     */
    public static void error(String tag, String message) {
        // Same gates and frame index as debug, at error level.
        if (enabled) {
            // 如果允许传递栈跟踪
            if (stackTraceEnabled) {
                // 获取当前栈中的信息
                StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                // 获取当前栈中所在函数的栈信息
                StackTraceElement currentStackTraceElement = stackTraceElements[3];
                if (MageLog.class.getName().equals(currentStackTraceElement.getClassName())) {
                    currentStackTraceElement = stackTraceElements[4];
                }

                Log.e(tag, message + describeStack(currentStackTraceElement));
            } else {
                Log.e(tag, message);
            }
        }
    }
}
