package com.cyvaza.search.behavior;

import org.json.JSONObject;

/** What the search results tab hears from {@link com.cyvaza.search.presenter.SearchPresenter}. */
public interface SearchListBehavior {

    void needShowLoading();

    void needDismissLoading();

    /** A page of results was added to the cache. */
    void onDataLoadSuccess();

    /** The page asked for held no results: there are no more. */
    void onLoadEmpty();

    void onLoadError(String error);

    /** The answer's data object, before its rows are read. */
    void onJsonLoaded(JSONObject json);

    /** The answer's rows are in the cache. */
    void onExtraLoaded();
}
