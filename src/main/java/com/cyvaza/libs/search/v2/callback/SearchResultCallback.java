/*
 * Callback for fetching search results: onLoadStart when a fetch begins, then onResultsLoaded with
 * the result list.
 */
package com.cyvaza.libs.search.v2.callback;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;

import java.util.ArrayList;

/**
 * 拉取搜索结果的回调
 */

public interface SearchResultCallback {

    void onLoadStart();

    void onResultsLoaded(ArrayList<SearchResultBean> datas);
}
