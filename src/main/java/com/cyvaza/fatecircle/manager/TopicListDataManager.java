package com.cyvaza.fatecircle.manager;

import com.cyvaza.fatecircle.model.TopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic list's rows and paging: the page asked for (from 1) and the number of pages the
 * backend has. It is the list's data source; asking for it as a data source starts it afresh
 * (page 1 comes next).
 */
public class TopicListDataManager {

    private static final TopicListDataManager INSTANCE = new TopicListDataManager();

    private final List<TopicItem> topics = new ArrayList<>();
    private int pageIndex = 1;
    private int totalCount;

    public static TopicListDataManager getInstance() {
        return INSTANCE;
    }

    /** This manager as the list's data source, emptied for a first page. */
    public Object getDataSource() {
        topics.clear();
        pageIndex = 1;
        return this;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void nextPage() {
        pageIndex++;
    }

    /** The number of pages the backend has. */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void appendTopics(List<TopicItem> page) {
        topics.addAll(page);
    }

    public int getTopicCount() {
        return topics.size();
    }

    public TopicItem getTopic(int index) {
        return topics.get(index);
    }

    public Object getItem(int position) {
        return topics.get(position);
    }

    public int size() {
        return topics.size();
    }
}
