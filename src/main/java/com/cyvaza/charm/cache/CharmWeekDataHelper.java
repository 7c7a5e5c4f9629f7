package com.cyvaza.charm.cache;

/** The board of this week's charm under the name the charm page reads its header by (one instance). */
public class CharmWeekDataHelper extends com.cyvaza.charm.data.CharmWeekDataHelper {

    private CharmWeekDataHelper() {
    }
}
