package com.cyvaza.charm.data;

/** The board of today's charm. */
public class CharmTodayDataHelper extends CharmListHelper {

    private static final CharmTodayDataHelper INSTANCE = new CharmTodayDataHelper();

    protected CharmTodayDataHelper() {
    }

    public static CharmTodayDataHelper getInstance() {
        return INSTANCE;
    }
}
