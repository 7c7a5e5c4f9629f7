package com.cyvaza.libs.search.v2.helper;

import android.view.View;

import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;

import java.util.Map;

/**
 * Sets up the main result page's sort bar row: shown as the page type's bar settings say
 * (the main page, type "0", names none, so the bar stays as its layout has it).
 */
public class AdvertBoardBinder {

    public void bind(SearchResultBaseV2Fragment fragment, SearchResultArguments presenter, View view) {
        if (fragment.getSortBar() == null || presenter == null) {
            return;
        }
        Map<String, Object> visibility = presenter.buildTabVisibility(presenter.getPageType());
        if (visibility.containsKey("2")) {
            fragment.getSortBar().setVisibility((Integer) visibility.get("2"));
        }
    }
}
