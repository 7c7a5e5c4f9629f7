package com.cyvaza.wish;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * The interceptor layer that held a reply back: it holds the page and the reply's text (the
 * page sends the reply again when the user's services change).
 */
class ReplyInterceptorListener implements LibLayerListener {

    final WishReplyActivity activity;
    final String extraData;

    ReplyInterceptorListener(WishReplyActivity activity, String extraData) {
        this.activity = activity;
        this.extraData = extraData;
    }
}
