package com.cyvaza.wish;

import com.cyvaza.wish.widget.DanmakuView;

import syvelio.mage.log.Logger;

/**
 * The wish page's danmaku view has shown every line it was given (it says so at each pick
 * interval while its queue stays empty): new lines come only as they are sent.
 */
class DanmakuListener implements DanmakuView.OnDanmakuListener {

    private final WishActivity activity;

    DanmakuListener(WishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueueEmpty() {
        Logger.d("WishActivity.danmaku queue empty, " + activity.getLocalClassName());
    }
}
