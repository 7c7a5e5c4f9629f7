package com.cyvaza.location;

import com.cyvaza.lib.location.UserLocation;

/** A place located for a page (LocationHelper's answer): the location client's UserLocation. */
public class LocationResult extends UserLocation {

    public LocationResult(UserLocation location) {
        super(Double.parseDouble(location.getLongitude()), Double.parseDouble(location.getLatitude()));
        address = location.address;
        locationInfo = location.locationInfo;
    }
}
