package com.cyvaza.charm.data;

/** The board of all charm. */
public class CharmAllDataHelper extends CharmListHelper {

    private static final CharmAllDataHelper INSTANCE = new CharmAllDataHelper();

    protected CharmAllDataHelper() {
    }

    public static CharmAllDataHelper getInstance() {
        return INSTANCE;
    }
}
