/*
 * Holds push-related permission names as string constants in a nested class; every name but one
 * begins with the com.cyvaza package.
 */
package com.cyvaza;

/**
 * com.cyvaza 各种自定义权限
 */
public final class Permissions {

    /**
     * As compile-time constants, these values are inlined into calling code, so changing one
     * requires recompiling its users.
     */
    public final static class PushPermissions {
        public static final String PUSH_MESSAGE = "com.cyvaza.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.cyvaza.permission.C2D_MESSAGE";
        public static final String TT_PANGOLIN = "com.cyvaza.openadsdk.permission.TT_PANGOLIN";

        /**
         * Here the package name comes last rather than first.
         */
        public static final String GETUI_SERVICE = "getui.permission.GetuiService.com.cyvaza";

        public static final String PROCESS_PUSH_MSG = "com.cyvaza.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.cyvaza.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.cyvaza.permission.PUSH_WRITE_PROVIDER";
        public static final String MIPUSH_RECEIVE = "com.cyvaza.permission.MIPUSH_RECEIVE";
    }
}
