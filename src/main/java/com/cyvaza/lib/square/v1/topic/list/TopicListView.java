/*
 * Callback through which TopicListRequest hands parsed topics, or an error message, back to its
 * caller.
 */
package com.cyvaza.lib.square.v1.topic.list;

import java.util.List;

public interface TopicListView {

    void onTopicsLoaded(List<TopicItem> items);

    void onTopicsError(String message);

}
