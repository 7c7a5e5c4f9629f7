package com.cyvaza.fatecircle.manager;

import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.model.TopicDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * The open topic's detail and its comments, the detail page's data source: row 0 is the topic
 * (its header), the comments follow. The comment page adds a sent comment at the top.
 */
public class TopicDataManager {

    private static final TopicDataManager INSTANCE = new com.cyvaza.fatecircle.cache.TopicDataManager();

    private TopicDetailData detail;
    private final List<CommentData> comments = new ArrayList<>();
    private int currentPage = 1;
    private String totalPage = "1";

    public static TopicDataManager getInstance() {
        return INSTANCE;
    }

    public TopicDetailData getDetail() {
        return detail;
    }

    public void setTopicDetail(TopicDetailData detail) {
        this.detail = detail;
    }

    /** Forgets the detail and the comments; the next page asked for is the first. */
    public void clear() {
        detail = null;
        comments.clear();
        currentPage = 1;
        totalPage = "1";
    }

    /** The comment page to ask for next (from 1). */
    public int getCurrentPage() {
        return currentPage;
    }

    public void nextPage() {
        currentPage++;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void addComments(List<CommentData> page) {
        comments.addAll(page);
    }

    public void addComment(int index, CommentData comment) {
        comments.add(index, comment);
    }

    public Object getItem(int position) {
        return position == 0 ? detail : comments.get(position - 1);
    }

    public int size() {
        return comments.size() + 1;
    }
}
