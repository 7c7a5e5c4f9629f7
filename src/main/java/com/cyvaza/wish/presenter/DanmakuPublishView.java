package com.cyvaza.wish.presenter;

/**
 * The danmaku publish page: its line is kept (the server's message) or refused.
 */
public interface DanmakuPublishView extends WishDataView {

    void onPublishSuccess(String successInfo);
}
