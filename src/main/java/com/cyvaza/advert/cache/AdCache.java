package com.cyvaza.advert.cache;

import com.cyvaza.advert.state.AdLocationState;

import java.util.HashMap;

/** The states of the advert locations of this run, by location name. */
public class AdCache {

    private static final HashMap<String, AdLocationState> states = new HashMap<>();

    public static synchronized void put(AdLocationState state) {
        states.put(state.getLocationName(), state);
    }

    public static synchronized AdLocationState get(String locationName) {
        return states.get(locationName);
    }
}
