package com.cyvaza.fatecircle.callback;

import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.model.TopicDetailData;

import java.util.List;

/** The topic detail page, told the topic, a page of its comments, or a refusal or failure. */
public interface TopicDetailView {
    void onTopicDetailLoaded(TopicDetailData detailData);

    void onCommentsLoaded(List<CommentData> list);

    void onRequestFailed(String msg);

    void onRequestError(String msg);

    void needDismissProgress();

    void needShowProgress();
}
