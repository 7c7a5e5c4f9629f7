package com.cyvaza.libs.mapsocial.bean;

/**
 * 地图交友-位置信息
 */

public class MapSocialLocation implements java.io.Serializable {
    /**
     * Read with optDouble, so a missing key gives NaN, not 0.
     */
    public double lat;
    public double lng;
    /** lat and lng, under the names the map page reads */
    public double latitude;
    public double longitude;
}
