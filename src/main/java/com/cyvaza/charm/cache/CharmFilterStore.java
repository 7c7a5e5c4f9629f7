package com.cyvaza.charm.cache;

/**
 * The filter of the charm boards: the user whose charm the header shows, the sex and the city
 * (region code) of the boards.
 */
public class CharmFilterStore {

    private static final CharmFilterStore INSTANCE = new CharmFilterStore();

    public String uid;
    public String sex;
    public String locationId;

    public static CharmFilterStore getInstance() {
        return INSTANCE;
    }

    /** The filter as one text, to tell whether rows were asked under it. */
    public String key() {
        return uid + "|" + sex + "|" + locationId;
    }
}
