/*
 * Keeps the last user location in the cache store under one group. saveLocation writes latitude
 * and longitude as doubles, and province, city and district with a suffix cut off plus the full
 * address as strings. loadLocation reads them back into a new UserLocation, using 0 for missing
 * coordinates. getLocation returns its result, and getInstance wraps its address in a new
 * instance.
 */
package com.cyvaza.libs.framework.store;

import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.location.AddressInfo;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.R;

/**
 * 地理位置
 */

public class LocationStore {

    public static final String LOCATION_STORE = "location_info_store";

    public static final String LOCATION_LATITUDE_KEY = "location_latitude";
    public static final String LOCATION_LONGITUDE_KEY = "location_longitude";
    public static final String LOCATION_CITY_KEY = "location_city";
    public static final String LOCATION_PROVINCE_KEY = "location_province";
    public static final String LOCATION_DISTRICT_KEY = "location_district";
    public static final String LOCATION_ADDRESS_KEY = "location_address";

    /**
     * 存位置信息
     */
    public static void saveLocation(UserLocation location) {
        // Coordinates go in with putDouble, but loadLocation reads them with getString and parses
        // them, so loading depends on the store returning the double in string form.
        syvelio.mage.store.CacheStore.getInstance()
                .putDouble(LOCATION_STORE, LOCATION_LATITUDE_KEY, location.getLatitude())
                .putDouble(LOCATION_STORE, LOCATION_LONGITUDE_KEY, location.getLongitude());

        // address and its province, city and district must be non-null, as contains is called on
        // each.
        String province = location.address.province;
        String city = location.address.city;
        String district = location.address.district;

        // 处理省市区名称，去掉“省/市/区”后缀
        if (province.contains(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_province))) {
            int index = province.indexOf(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_province));
            province = province.substring(0, index);
        } else if (province.contains(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_city))) {
            int index = province.indexOf(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_city));
            province = province.substring(0, index);
        }

        // City and district each drop only their own resource string, cut the same way.
        if (city.contains(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_city))) {
            int index = city.indexOf(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_city));
            city = city.substring(0, index);
        }

        if (district.contains(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_district))) {
            int index = district.indexOf(syvelio.mage.MageContextProvider.getInstance().getContext().getString(R.string.cr_district));
            district = district.substring(0, index);
        }


        // The full address is stored as given, without any trimming.
        syvelio.mage.store.CacheStore.getInstance()
                .putString(LOCATION_STORE, LOCATION_CITY_KEY, city)
                .putString(LOCATION_STORE, LOCATION_PROVINCE_KEY, province)
                .putString(LOCATION_STORE, LOCATION_DISTRICT_KEY, district)
                .putString(LOCATION_STORE, LOCATION_ADDRESS_KEY, location.address.address);
    }

    /**
     * 读位置信息
     */
    /** loadLocation, under the name the location picker and the token refresh call. */
    public static UserLocation getLocation() {
        return loadLocation();
    }

    /**
     * An empty or absent coordinate string leaves 0, so a never-saved location loads as (0, 0); a
     * non-empty string that is not a number makes parseDouble throw NumberFormatException.
     */
    public static UserLocation loadLocation() {
        String latitudeString = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_LATITUDE_KEY);
        String longitudeString = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_LONGITUDE_KEY);

        double latitude = 0;
        double longitude = 0;

        if (!StringUtil2.isEmpty(latitudeString)) {
            latitude = Double.parseDouble(latitudeString);
        }

        if (!StringUtil2.isEmpty(longitudeString)) {
            longitude = Double.parseDouble(longitudeString);
        }

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.city = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_CITY_KEY);
        addressInfo.province = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_PROVINCE_KEY);
        addressInfo.district = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_DISTRICT_KEY);
        addressInfo.address = syvelio.mage.store.CacheStore.getInstance().getString(LOCATION_STORE, LOCATION_ADDRESS_KEY);
        addressInfo.cityName = addressInfo.city;

        // The constructor takes longitude before latitude.
        UserLocation location = new UserLocation(longitude, latitude);
        location.address = addressInfo;
        // address and locationInfo are the same AddressInfo object, so a change through one shows
        // through the other.
        location.locationInfo = addressInfo;

        return location;
    }

    /** The stored place's address (city, district), as the v1 publish page reads it. */
    public AddressInfo location;

    /**
     * Not a singleton: each call makes a new instance and reads the store again, so location is a
     * snapshot taken at that call.
     */
    public static LocationStore getInstance() {
        LocationStore store = new LocationStore();
        store.location = loadLocation().address;
        return store;
    }
}
