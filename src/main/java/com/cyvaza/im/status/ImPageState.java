package com.cyvaza.im.status;

/**
 * Which IM pages are in the foreground.
 */
public class ImPageState {

    /** True while the youplus conversation list is shown. */
    public static boolean conversationShowing = false;
}
