package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.header;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;



import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * The room's header (the room page's header container): the anchor, the room's title, its audience
 * count and who is in the audience (their names, latest first; the avatar row of the first commit,
 * JYLiveViewerHolder, calls a shortened Glide name that the served Glide lacks).
 */
public class JYLiveRoomHeaderPresenter {

    private final LiveRoomConfig config;
    private View header;

    public JYLiveRoomHeaderPresenter(LiveRoomConfig config) {
        this.config = config;
    }

    private void attach() {
        if (header != null || config.getHeaderRootLayout() == null) {
            return;
        }
        header = LayoutInflater.from(config.getLiveActivity()).inflate(R.layout.live_ui_jy_room_header,
                config.getHeaderRootLayout(), false);
        config.getHeaderRootLayout().addView(header);
    }

    /** Shows the room entered and its audience (latest first). */
    public void show(LiveRoomPresenter.RoomInfo room, List<LiveUser> audience) {
        attach();
        if (header == null) {
            return;
        }
        LiveUser anchor = room.getAnchor();
        ((TextView) header.findViewById(R.id.live_ui_jy_header_anchor_name)).setText(anchor == null ? "" : anchor.getNickName());
        ((TextView) header.findViewById(R.id.live_ui_jy_header_title)).setText(room.getTitle());
        ((TextView) header.findViewById(R.id.live_ui_jy_header_audience)).setText(
                config.getLiveActivity().getString(R.string.live_ui_jy_room_audience, room.getAudienceCount()));
        Glide.with(config.getLiveActivity()).load(anchor == null ? null : anchor.getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .into((ImageView) header.findViewById(R.id.live_ui_jy_header_anchor_avatar));
        StringBuilder names = new StringBuilder();
        for (LiveUser viewer : audience) {
            names.append(names.length() == 0 ? "" : "、").append(viewer.getNickName());
        }
        ((TextView) header.findViewById(R.id.live_ui_jy_header_viewers)).setText(names);
    }
}
