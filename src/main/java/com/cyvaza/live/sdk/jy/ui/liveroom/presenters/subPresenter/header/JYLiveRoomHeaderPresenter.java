package com.cyvaza.live.sdk.jy.ui.liveroom.presenters.subPresenter.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.config.LiveRoomConfig;
import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.liveroom.viewholders.JYLiveViewerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's header (the room page's header container): the anchor, the room's title, its audience
 * count and who is in the audience (their avatars, latest first, in rows of JYLiveViewerHolder).
 */
public class JYLiveRoomHeaderPresenter {

    private final LiveRoomConfig config;
    private View header;
    private MageAdapterForFragment<LiveUser> viewers;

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
        RecyclerView list = header.findViewById(R.id.live_ui_jy_header_viewers);
        list.setLayoutManager(new LinearLayoutManager(config.getLiveActivity(), RecyclerView.HORIZONTAL, false));
        viewers = new MageAdapterForFragment<LiveUser>(config.getLiveRoomFragment()) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new JYLiveViewerHolder(getFragment(), inflateView(parent, JYLiveViewerHolder.LAYOUT_ID));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((JYLiveViewerHolder) holder).setData(getItem(position));
            }
        };
        list.setAdapter(viewers);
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
        viewers.setDataList(new ArrayList<>(audience));
    }
}
