// Stand-in for the Baidu map SDK's bounds (no registry serves the SDK): the south-west and the
// north-east corners of the area that the map shows (MapStatus.bound).
package com.baidu.mapapi.model;

public class LatLngBounds {

    public final LatLng northeast;
    public final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
