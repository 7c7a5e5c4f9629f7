/*
 * Receives the outcome of a search data load: two bean lists and an action on success, or a
 * message for error, empty, no-more or failed cases.
 */
package com.cyvaza.libs.search.v1.callback;

import com.cyvaza.libs.search.v1.bean.SearchDataBean;

import java.util.ArrayList;

/**
 * 搜索数据回调
 */
public interface SearchDataListener {

    void onDataLoaded(ArrayList<SearchDataBean> categoryList,
                      ArrayList<SearchDataBean> displayList, String action);
    void onDataError(String info);
    void onDataEmpty(String info);
    void onNoMore(String info);
    void onDataFailed(String info);
}
