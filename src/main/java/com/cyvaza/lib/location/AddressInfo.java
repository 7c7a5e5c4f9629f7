package com.cyvaza.lib.location;

/**
 * When LocationReceiver fills this, missing parts are empty strings, not null.
 */
public class AddressInfo {
    public String address;
    public String province;
    public String district;
    public String city;
    /** city under the name the charm pages read. */
    public String cityName;
}
