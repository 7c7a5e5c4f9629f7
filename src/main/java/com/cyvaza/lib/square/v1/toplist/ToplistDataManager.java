/*
 * Singleton row store for the hot list. It holds built TopRow rows plus three buffers that
 * ToplistFragment fills and drains: adverts, discover pages, and hot items not yet placed into
 * rows. Paging starts at page 1, and its current page and page size are also read when requests
 * are built.
 */
package com.cyvaza.lib.square.v1.toplist;

import syvelio.mage.data.DataProvider;
import syvelio.mage.data.config.PagingConfig;

import com.cyvaza.lib.square.v1.toplist.model.DiscoverItem;
import com.cyvaza.lib.square.v1.toplist.model.TopBean;
import com.cyvaza.lib.square.v1.toplist.model.TopRow;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.util.ArrayList;
import java.util.List;

public class ToplistDataManager extends DataProvider<TopRow, ToplistDataManager> {

    private static ToplistDataManager instance;

    private List<JYFAdvert> adverts = new ArrayList<>();

    private List<List<DiscoverItem>> discoverPages = new ArrayList<>();

    private List<TopBean> hotItems = new ArrayList<>();

    private ToplistDataManager() {

    }

    public static ToplistDataManager getInstance() {
        if (instance == null)
            instance = new ToplistDataManager();
        return instance;
    }

    @Override
    public PagingConfig createPagingConfig() {
        PagingConfig options = new PagingConfig();
        options.setFirstPage(1);
        return options;
    }

    /**
     * Clears rows and all three buffers; the inherited clear() alone leaves the buffers intact,
     * which lets a refresh keep buffered adverts.
     */
    public void reset() {
        clear();

        adverts.clear();
        discoverPages.clear();
        hotItems.clear();
    }

    /**
     * addAll appends to the buffer, and a null list throws NullPointerException.
     */
    public void addAdverts(List<JYFAdvert> adverts) {
        this.adverts.addAll(adverts);
    }

    /**
     * Returns the live list rather than a copy; ToplistFragment clears it and removes entries from
     * it directly.
     */
    public List<JYFAdvert> getAdverts() {
        return adverts;
    }

    public void addDiscoverPages(List<List<DiscoverItem>> discoverPages) {
        this.discoverPages.addAll(discoverPages);
    }

    public List<List<DiscoverItem>> getDiscoverPages() {
        return discoverPages;
    }

    public void addHotItems(List<TopBean> hotItems) {
        this.hotItems.addAll(hotItems);
    }

    public List<TopBean> getHotItems() {
        return hotItems;
    }
}
