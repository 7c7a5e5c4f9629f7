package com.cyvaza.baihe.message;

/**
 * The baihe chat list's pull to load more, as its list settings hold it; the template's pull
 * reaches the page's onLoadMore, which loads the page before the first shown message.
 */
class PullRefreshListener {

    private final ChatUIBaiheActivity activity;

    PullRefreshListener(ChatUIBaiheActivity activity) {
        this.activity = activity;
    }
}
