package com.cyvaza.chatgroup;

import syvelio.interceptor.listener.LibLayerListener;

/** The join's interceptor layer (its purchase ends in the unlock broadcast, which joins again). */
class JoinInterceptListener implements LibLayerListener {

    final ChatGroupListActivity activity;

    JoinInterceptListener(ChatGroupListActivity activity) {
        this.activity = activity;
    }
}
