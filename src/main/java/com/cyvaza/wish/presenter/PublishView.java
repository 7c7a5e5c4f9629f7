package com.cyvaza.wish.presenter;

/**
 * The wish publish page after its picture is up: the wish is kept (the server's message).
 */
public interface PublishView extends WishDataView, WishErrorView {

    void onPublishSuccess(String successInfo);
}
