package com.cyvaza.match.ui.match.cache;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;

/**
 * The adverts shown among the match page's cards, and the card count (offset) from which they
 * are counted.
 */
public class AdvertCache {

    private static final AdvertCache INSTANCE = new AdvertCache();

    private final ArrayList<JYFAdvert> adverts = new ArrayList<>();
    private int offset;

    public static AdvertCache getInstance() {
        return INSTANCE;
    }

    private AdvertCache() {
    }

    public void setAdverts(ArrayList<JYFAdvert> list) {
        adverts.clear();
        if (list != null) {
            adverts.addAll(list);
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void clear() {
        adverts.clear();
        offset = 0;
    }
}
