package com.cyvaza.libs.search.v2.adapter2;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;

import syvelio.mage.data.ListDataManager;

/**
 * The accurate search page's rows (AccurateSearchFragment): its history row, hot tag row, the
 * "guess you like" header and the liked users, in the order the page adds them.
 */
public class SearchResultAdapter extends ListDataManager<SearchResultBean, SearchResultAdapter> {
}
