/*
 * Suppresses repeated taps with one static timestamp shared by every caller: a call within 500 ms
 * of the last accepted call counts as a double click.
 */
package com.cyvaza.libs.framework.util;

/**
 * 点击类
 **/
public class ClickUtil {

    private static long lastClickTime;

    /**
     * 是否快速双击
     * 两次点击都在500ms以内，起作用。
     * @return 是双击就是true，不是双击就是false
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: after a call accepted at 1000 ms, a call at 1300 gives 300 < 500, returns true
        // and leaves the timestamp at 1000. A call at 1600 is then accepted.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
