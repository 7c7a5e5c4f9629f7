package com.cyvaza.live.sdk.hn.ui.liveroom;

import com.cyvaza.live.sdk.hn.ui.liveroom.presenter.HNLiveRoomPresenter;

import java.lang.ref.WeakReference;

/**
 * The HN room's answer to an agreed lovers' certification: the room page tells the pair's match.
 */
class MatchNoticeCallback implements HNLiveRoomPresenter.CertMatchedCallback {

    private final WeakReference<HNLiveRoomActivity> page;

    MatchNoticeCallback(HNLiveRoomActivity page) {
        this.page = new WeakReference<>(page);
    }

    @Override
    public void onCertMatched(String userIds, int marked) {
        HNLiveRoomActivity activity = page.get();
        if (activity != null && !activity.isFinishing() && activity.getRoomFragment() != null) {
            activity.getRoomFragment().showMessage("情侣认证成功", 0);
        }
    }
}
