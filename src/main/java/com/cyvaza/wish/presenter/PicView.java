package com.cyvaza.wish.presenter;

/**
 * The wish publish page's picture upload: told the kept picture's number, with which the wish
 * itself is sent.
 */
public interface PicView extends WishDataView {

    void onPublishRequest(int type);
}
