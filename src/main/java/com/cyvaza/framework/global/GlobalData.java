package com.cyvaza.framework.global;

/**
 * 进程内共享的状态
 */
public class GlobalData {

    /** Whether the youplus moments have messages not seen yet (the moment page's message icon). */
    public static boolean hasNewMomentMessage = false;
}
