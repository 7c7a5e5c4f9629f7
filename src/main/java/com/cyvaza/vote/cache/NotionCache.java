package com.cyvaza.vote.cache;

import com.cyvaza.vote.beans.VoteNotionResponse;

/**
 * 参与详情页最近一次取到的投票人列表，页面关闭时清空
 */
public class NotionCache {

    private static final NotionCache INSTANCE = new NotionCache();

    private VoteNotionResponse response;

    public static NotionCache getInstance() {
        return INSTANCE;
    }

    public VoteNotionResponse getResponse() {
        return response;
    }

    public void setResponse(VoteNotionResponse response) {
        this.response = response;
    }

    public void clear() {
        response = null;
    }
}
