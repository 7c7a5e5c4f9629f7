package com.cyvaza.charm.cache;

/** The board of all charm under the name the charm page reads its header by (one instance). */
public class CharmAllDataHelper extends com.cyvaza.charm.data.CharmAllDataHelper {

    private CharmAllDataHelper() {
    }
}
