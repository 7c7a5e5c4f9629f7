package com.cyvaza.wish.presenter;

import com.cyvaza.wish.bean.WishResultResponse;

/**
 * The reply page: a wish of the chosen type to reply to.
 */
public interface ReplyUpdateView extends WishDataView {

    void showReplyResult(int type, WishResultResponse resultResponse);
}
