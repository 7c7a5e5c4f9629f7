/*
 * Holds one fix: the coordinates are kept as doubles and exposed as strings, next to the address
 * parts that LocationReceiver fills in.
 */
package com.cyvaza.lib.location;

/**
 * 用户位置实体类
 */

public class UserLocation {


    /**
     * 经度
     */
    private double longitude = -1;


    /**
     * 纬度
     */
    private double latitude = -1;


    /**
     * 地址实体
     */
    public AddressInfo address;

    /** The address under the name the charm page's region list reads. */
    public AddressInfo locationInfo;


    /**
     * Leaves both coordinates at -1, which the getters return as "-1.0".
     */
    public UserLocation() {

    }


    public UserLocation(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }


    public String getLongitude() {
        // String.valueOf uses Java's double formatting, so 116.4 becomes "116.4" and 39 becomes
        // "39.0".
        return String.valueOf(longitude);
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public String getLatitude() {
        return String.valueOf(latitude);
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    @Override
    public String toString() {
        // Each value goes on its own line after a fixed banner. With no address set, the four
        // address lines read null.
        StringBuilder log = new StringBuilder("llllllllllllllllllloooooooooooccccccccc\n");

        String longitude = "longitude = " + getLongitude() + "\n";
        String latitude = "latitude = " + getLatitude() + "\n";
        // toString reads address fields when address is set, as LocationReceiver does.
        String address = "address = " + (this.address == null ? null : this.address.address) + "\n";
        String province = "province = " + (this.address == null ? null : this.address.province) + "\n";
        String district = "district = " + (this.address == null ? null : this.address.district) + "\n";
        String city = "city = " + (this.address == null ? null : this.address.city) + "\n";

        log.append(longitude)
                .append(latitude)
                .append(address)
                .append(province)
                .append(district)
                .append(city);

        return log.toString();
    }

}
