package com.cyvaza.framework.cache;

import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.beans.DiscoverMoudleBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The discover page's modules as the backend gave them, and the rows shown (rebuildItems): each
 * module with the entries whose page was not hidden (hidePage, by the entry's page id), a module left
 * with no entry dropped. persist keeps the hidden pages for the next load in this process.
 */
public class DiscoverCache {

    private static final DiscoverCache INSTANCE = new DiscoverCache();

    private final List<DiscoverMoudleBean> modules = new ArrayList<>();
    private final List<DiscoverMoudleBean> items = new ArrayList<>();
    private final Set<String> hiddenPages = new HashSet<>();
    private final Set<String> persistedPages = new HashSet<>();

    public static DiscoverCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setModules(List<DiscoverMoudleBean> list) {
        modules.clear();
        modules.addAll(list);
        hiddenPages.clear();
        hiddenPages.addAll(persistedPages);
    }

    public synchronized void hidePage(String pageId) {
        if (pageId != null && !pageId.isEmpty()) {
            hiddenPages.add(pageId);
        }
    }

    public synchronized void persist() {
        persistedPages.clear();
        persistedPages.addAll(hiddenPages);
    }

    public synchronized void rebuildItems() {
        items.clear();
        for (DiscoverMoudleBean module : modules) {
            DiscoverMoudleBean shown = new DiscoverMoudleBean();
            shown.title = module.title;
            shown.moreUrl = module.moreUrl;
            for (DiscoverBean bean : module.discoverBeans) {
                if (!hiddenPages.contains(bean.pageId)) {
                    shown.discoverBeans.add(bean);
                }
            }
            if (!shown.discoverBeans.isEmpty() || "client_advert".equals(module.title)) {
                items.add(shown);
            }
        }
    }

    public synchronized List<DiscoverMoudleBean> getList() {
        return items;
    }

    public synchronized List<DiscoverMoudleBean> getItems() {
        return items;
    }

    public synchronized int getCount() {
        return items.size();
    }

    public synchronized DiscoverMoudleBean getItem(int position) {
        return items.get(position);
    }

    /** The row of the given module type, or -1. */
    public synchronized int getPositionByType(String type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).title.equals(type)) {
                return i;
            }
        }
        return -1;
    }

    public int getAdvertPosition() {
        return getPositionByType("client_advert");
    }

    public synchronized void clear() {
        modules.clear();
        items.clear();
        hiddenPages.clear();
        persistedPages.clear();
    }
}
