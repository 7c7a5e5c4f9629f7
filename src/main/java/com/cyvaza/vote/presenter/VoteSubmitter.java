package com.cyvaza.vote.presenter;

import com.cyvaza.vote.callbacks.VoteDataCallback;

/**
 * 热门列表的行对 {@link com.cyvaza.vote.presenters.VoteSubmitter} 用的名字
 */
public class VoteSubmitter extends com.cyvaza.vote.presenters.VoteSubmitter {

    public VoteSubmitter(VoteDataCallback callback) {
        super(callback);
    }
}
