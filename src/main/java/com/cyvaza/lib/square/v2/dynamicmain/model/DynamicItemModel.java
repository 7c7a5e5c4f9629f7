package com.cyvaza.lib.square.v2.dynamicmain.model;

import com.cyvaza.libs.search.v2.bean.SearchResultBean;

/**
 * A row that the moment detail's guess-you-like loader makes: its type and its user, which the
 * detail list takes as a {@link DynamicMainState} row ({@link #toState}).
 */
public class DynamicItemModel {

    private final DynamicMainState state = new DynamicMainState();

    public void setViewType(int viewType) {
        state.setViewType(viewType);
    }

    public void setSearchResult(SearchResultBean searchResult) {
        state.setSearchResult(searchResult);
    }

    public DynamicMainState toState() {
        return state;
    }
}
