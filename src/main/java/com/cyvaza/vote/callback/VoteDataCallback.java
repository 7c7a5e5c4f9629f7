package com.cyvaza.vote.callback;

/**
 * 热门列表的行对 {@link com.cyvaza.vote.callbacks.VoteDataCallback} 用的名字
 */
public interface VoteDataCallback extends com.cyvaza.vote.callbacks.VoteDataCallback {
}
