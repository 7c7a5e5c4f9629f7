package com.cyvaza.advert.state;

import com.cyvaza.advert.bean.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * What is known of one advert location: its key, whether its adverts are cached, the adverts shown
 * so far, and whether a request found none there (then the location is not shown again).
 */
public class AdLocationState {

    private String locationName;
    private String adKey;
    private boolean useCache;
    private boolean noAdvert;
    private final ArrayList<Advertisement> advertisements = new ArrayList<>();

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setNoAdvert(boolean noAdvert) {
        this.noAdvert = noAdvert;
    }

    /** The location was requested and had no advert. */
    public boolean hasRequested() {
        return noAdvert;
    }

    public boolean hasCachedData() {
        return useCache && !advertisements.isEmpty();
    }

    public ArrayList<Advertisement> getAdvertisements() {
        return advertisements;
    }

    public void addAdvertisements(List<Advertisement> list) {
        advertisements.addAll(list);
    }

    public void clearAdvertisements() {
        advertisements.clear();
    }
}
