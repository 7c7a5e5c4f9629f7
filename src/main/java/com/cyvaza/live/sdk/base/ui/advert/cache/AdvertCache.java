package com.cyvaza.live.sdk.base.ui.advert.cache;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;

import java.util.ArrayList;
import java.util.List;

/**
 * The adverts of one location kept between the billboards that show it: the adverts, the key they
 * were asked with, whether they are shown again from here (reload), whether they need asking again
 * and whether the location is hidden.
 */
public class AdvertCache {

    private String location;
    private String key;
    private boolean reload;
    private boolean needUpdate;
    private boolean hidden;
    private final ArrayList<LiveUIAdvert> adverts = new ArrayList<>();

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /** Adverts are kept and not asked for again. */
    public boolean hasCache() {
        return !adverts.isEmpty() && !needUpdate;
    }

    public ArrayList<LiveUIAdvert> getAdverts() {
        return adverts;
    }

    public void addAdverts(List<LiveUIAdvert> list) {
        if (list != null) {
            adverts.addAll(list);
        }
    }

    public void clear() {
        adverts.clear();
    }
}
