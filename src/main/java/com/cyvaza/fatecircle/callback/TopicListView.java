package com.cyvaza.fatecircle.callback;

import com.cyvaza.fatecircle.model.TopicItem;

import java.util.List;

/** The topic list page, told a page of topics, none, or a failed request. */
public interface TopicListView extends ContextProvider {
    void needShowProgress();

    void needDismissProgress();

    void onTopicsLoaded(List<TopicItem> topics);

    void onNetworkError(String s);

    void onTopicsEmpty(String s);
}
