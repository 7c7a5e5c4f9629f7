package com.cyvaza.libs.framework.util;

import android.util.SparseBooleanArray;

/**
 * 各类通知是否已看过（如 2 为投票动态），本次运行内有效
 */
public class NoticeUtils {

    private static final SparseBooleanArray STATES = new SparseBooleanArray();

    public static void setNoticeState(int type, boolean seen) {
        STATES.put(type, seen);
    }
}
