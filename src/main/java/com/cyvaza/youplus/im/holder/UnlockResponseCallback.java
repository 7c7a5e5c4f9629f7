package com.cyvaza.youplus.im.holder;

import syvelio.interceptor.listener.LibLayerListener;

/** The unlock's interceptor layer (its purchase, if any, ends in the member broadcast, which reloads the page). */
class UnlockResponseCallback implements LibLayerListener {

    UnlockResponseCallback(ChatRetrieveHolder holder) {
    }
}
