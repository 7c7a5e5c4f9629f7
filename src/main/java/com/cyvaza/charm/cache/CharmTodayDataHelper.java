package com.cyvaza.charm.cache;

/** The board of today's charm under the name the charm page reads its header by (one instance). */
public class CharmTodayDataHelper extends com.cyvaza.charm.data.CharmTodayDataHelper {

    private CharmTodayDataHelper() {
    }
}
