/*
 * Stores and reads the desktop tab position in CacheStore under the single key desktopTabPosition,
 * which the setter and getter must share.
 */
package com.cyvaza.libs.framework.util;

import syvelio.mage.store.CacheStore;

public class DesktopTabUtil {
    public static void setDesktopTabPosition(int position) {
        CacheStore.getInstance().putInt("desktopTabPosition", position);
    }
    public static int getDesktopTabPosition() {
        return CacheStore.getInstance().getInt("desktopTabPosition");
    }
}
