package com.cyvaza.youplus.im;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * At the end of the list the next page of conversations is loaded.
 */
class RoomListLoadListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final ConversationActivity activity;

    RoomListLoadListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.Loader loader) {
        activity.getConversationManager().setPage(activity.getConversationManager().getPage() + 1);
        activity.loadConversations(false);
        loader.setLoading(false);
    }
}
