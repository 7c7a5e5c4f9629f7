package com.cyvaza.vote.managers;

import com.cyvaza.vote.beans.VoteCommenDetailResponse;

/**
 * 投票详情页最近一次取到的详情，页面关闭时清空
 */
public class VoteDetailManager {

    private static final VoteDetailManager INSTANCE = new VoteDetailManager();

    private VoteCommenDetailResponse response;

    public static VoteDetailManager getInstance() {
        return INSTANCE;
    }

    public VoteCommenDetailResponse getResponse() {
        return response;
    }

    public void setResponse(VoteCommenDetailResponse response) {
        this.response = response;
    }

    public void clear() {
        response = null;
    }
}
