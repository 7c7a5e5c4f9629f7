package com.cyvaza.discover.manager;

/** The mystery contacts' list under the name the list's head row reads: one list, {@link com.cyvaza.discover.data.MysteryContactDataManager#getInstance()}. */
public class MysteryContactDataManager extends com.cyvaza.discover.data.MysteryContactDataManager {

    private MysteryContactDataManager() {
    }
}
