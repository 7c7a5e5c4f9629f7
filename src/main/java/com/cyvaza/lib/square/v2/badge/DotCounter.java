/*
 * Holds a process-wide pair of badge counts in a lazily created singleton for the tab badge code
 * to read. Whether the secondary count is included depends on a non-empty "numerology" string in
 * CacheStore, and that string is checked again on each call.
 */
package com.cyvaza.lib.square.v2.badge;

import android.text.TextUtils;

import syvelio.mage.store.CacheStore;

public class DotCounter {
    private static DotCounter instance;
    private int primaryCount = 0;
    private int secondaryCount = 0;

    private DotCounter() {

    }

    public static DotCounter getInstance() {
        if (instance == null) {
            instance = new DotCounter();
        }
        return instance;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public void setPrimaryCount(int primaryCount) {
        this.primaryCount = primaryCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }

    public void setSecondaryCount(int secondaryCount) {
        this.secondaryCount = secondaryCount;
    }


    /**
     * Example: primary 0 and secondary 2 gives a dot only when the cache string is set; when it is
     * empty the secondary count is ignored.
     */
    public boolean hasDot() {
        boolean showNumerologyDot = !TextUtils.isEmpty(CacheStore.getInstance().getString("numerology"));
        if (showNumerologyDot) {
            if (primaryCount > 0 || secondaryCount > 0) {
                return true;
            }
        } else {
            if (primaryCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Primary 2 and secondary 3 give 5 when the string is set and 2 without it.
     */
    public int getTotalCount() {
        boolean showNumerologyDot = !TextUtils.isEmpty(CacheStore.getInstance().getString("numerology"));

        if (showNumerologyDot) {
            return primaryCount + secondaryCount;
        } else {
            return primaryCount;
        }

    }
}
