package com.cyvaza.pages.template.list.view;

/** A list fragment that loads its next page when the end of the list is reached. */
public interface LoadMorePageView extends ListPageView {

    void onLoadMore();
}
