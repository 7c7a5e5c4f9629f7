package com.cyvaza.libs.framework.advert.data;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;
import java.util.List;

/**
 * The adverts kept for one ad location, with the flags that the billboard reads before it shows them.
 */
public class AdvertCacheData {

    private String location;
    private String advertKey;
    private boolean forceReset;
    private boolean removed;
    private final ArrayList<JYFAdvert> adverts = new ArrayList<>();

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAdvertKey() {
        return advertKey;
    }

    public void setAdvertKey(String advertKey) {
        this.advertKey = advertKey;
    }

    public boolean isForceReset() {
        return forceReset;
    }

    public void setForceReset(boolean forceReset) {
        this.forceReset = forceReset;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public ArrayList<JYFAdvert> getAdverts() {
        return adverts;
    }

    public boolean hasAdverts() {
        return !adverts.isEmpty();
    }

    public void addAdverts(List<JYFAdvert> newAdverts) {
        if (newAdverts != null) {
            adverts.addAll(newAdverts);
        }
    }

    public void clearAdverts() {
        adverts.clear();
    }
}
