/*
 * Listener for the results page, told when loading starts and given the loaded result list.
 */
package com.cyvaza.libs.search.v2.callback;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;

import java.util.ArrayList;

/**
 * 搜索结果页的监听器
 */

public interface SearchResultListener {

    void onLoadStart();

    void onResultsLoaded(ArrayList<SearchResultBean> results);
}
