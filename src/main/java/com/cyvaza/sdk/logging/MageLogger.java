/*
 * Logging contract. Its DEBUG and STACK_TRACE constants, both false, set the starting values of
 * MageLog's enabled and stackTraceEnabled flags, so MageLog stays silent unless those flags are
 * changed.
 */
package com.cyvaza.sdk.logging;

public interface MageLogger {
    String TAG = "mage";

    /**
     * 是否开启log
     */
    boolean DEBUG = false;

    /**
     * 是否开启栈跟踪打印
     */
    boolean STACK_TRACE = false;

    boolean isEnabled();

    void setEnabled(boolean enabled);

    String getTag();

    void setStackTraceEnabled(boolean enabled);

    void verbose(String tag, String message);

    void debug(String tag, String message);

    void debug(String message);

    void info(String tag, String message);

    void info(String message);

    void warn(String tag, String message);

    void error(String tag, String message, Throwable t);
}
