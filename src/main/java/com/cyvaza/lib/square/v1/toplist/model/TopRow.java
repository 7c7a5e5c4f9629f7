package com.cyvaza.lib.square.v1.toplist.model;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.List;

/**
 * One row of the hot list: type 0 a hot article, 1 a discover page, 2 an advert.
 */
public class TopRow {
    public int type;
    public TopBean topBean;
    public List<DiscoverItem> discoverPage;
    public JYFAdvert advert;
}
