/*
 * Callback for hot list results: hot items together with discover entries grouped into pages, or
 * an error message.
 */
package com.cyvaza.lib.square.v1.toplist;

import com.cyvaza.lib.square.v1.toplist.model.DiscoverItem;
import com.cyvaza.lib.square.v1.toplist.model.TopBean;

import java.util.List;

public interface HotListView {

    void onHotListLoaded(List<TopBean> items, List<List<DiscoverItem>> discoverItems);

    void onHotListError(String msg);

}
