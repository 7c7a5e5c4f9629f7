package com.cyvaza.libs.framework.location;

import com.cyvaza.lib.location.AddressInfo;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.store.LocationStore;

/**
 * The device's last stored place ({@link LocationStore}): its address (city ...) and coordinates,
 * read again each time the manager is asked for.
 */
public class LocationInfoManager {

    private static final LocationInfoManager INSTANCE = new LocationInfoManager();

    /** The stored address; its city is empty while no place was stored. */
    public AddressInfo locationBean = new AddressInfo();
    private UserLocation location = new UserLocation();

    public static LocationInfoManager getInstance() {
        INSTANCE.location = LocationStore.loadLocation();
        INSTANCE.locationBean = INSTANCE.location.address;
        return INSTANCE;
    }

    public String getLatitude() {
        return location.getLatitude();
    }

    public String getLongitude() {
        return location.getLongitude();
    }
}
