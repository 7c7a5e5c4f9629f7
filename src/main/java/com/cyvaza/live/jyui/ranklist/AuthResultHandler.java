package com.cyvaza.live.jyui.ranklist;

import syvelio.mage.media.MediaHelper;
import syvelio.mage.media.beans.MediaBean;

/**
 * The rank list screen's media listener: a screenshot taken on it is only noted in the log.
 */
class AuthResultHandler implements MediaHelper.Listener {

    private final JYLiveRankListActivity activity;

    AuthResultHandler(JYLiveRankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStateChanged(MediaBean media) {
        android.util.Log.d("JYLiveRankListActivity", "screenshot on " + activity.getLocalClassName());
    }
}
