package com.cyvaza.live.sdk.hn.ui.liveover;

import com.cyvaza.live.protocol.model.LiveUser;

/**
 * A closed room's page: shows the room's anchor with the live's figures, or is told the load failed.
 */
public interface LiveOverView {

    void showData(LiveUser user);

    void onLoadError(String errMessage);
}
