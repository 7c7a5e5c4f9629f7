package com.cyvaza.charm.data;

/** The board of this week's charm. */
public class CharmWeekDataHelper extends CharmListHelper {

    private static final CharmWeekDataHelper INSTANCE = new CharmWeekDataHelper();

    protected CharmWeekDataHelper() {
    }

    public static CharmWeekDataHelper getInstance() {
        return INSTANCE;
    }
}
