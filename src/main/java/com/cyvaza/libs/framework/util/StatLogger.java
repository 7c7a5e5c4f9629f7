package com.cyvaza.libs.framework.util;

import android.content.Context;

/** “说明|事件号”形式的统计（{@link SpmReporter}）：页面的展示、点击和事件。 */
public class StatLogger {

    public static void logView(Context context, String pipeline) {
        SpmReporter.reportEvent(context, pipeline);
    }

    public static void logClick(Context context, String pipeline) {
        SpmReporter.reportClickFromPipe(context, pipeline);
    }

    public static void logEvent(Context context, String pipeline) {
        SpmReporter.reportEvent(context, pipeline);
    }
}
