package com.cyvaza.live.sdk.hn.ui.liveroom.presenter;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LinkMicPanel;

/**
 * The presenter of the HN room: besides the room's run, it marks the users of an agreed lovers'
 * certification as lovers in the room's online list.
 */
public class HNLiveRoomPresenter extends LinkMicPanel {

    /** Told once the room knows the matched users (their ids, comma separated, as given). */
    public interface CertMatchedCallback {
        void onCertMatched(String userIds, int marked);
    }

    public HNLiveRoomPresenter(LiveRoomConfig config) {
        super(config);
    }

    /** Marks the online users among the comma separated ids as lovers and tells how many were there. */
    public void notifyCertMatched(String userIds, CertMatchedCallback callback) {
        int marked = 0;
        for (String userId : userIds.split(",")) {
            for (LiveUser user : getOnlineUsers()) {
                if (userId.equals(user.getUserId())) {
                    user.setIsLovers(1);
                    marked++;
                }
            }
        }
        if (callback != null) {
            callback.onCertMatched(userIds, marked);
        }
    }
}
