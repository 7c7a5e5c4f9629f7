package com.cyvaza.template.list.base.activity;

/** A list screen that loads its next page when the end of the list is reached. */
public interface LoadMorePageView extends ListPageView {

    void onLoadMore();
}
