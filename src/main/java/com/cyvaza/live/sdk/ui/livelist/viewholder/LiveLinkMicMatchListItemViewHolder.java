/*
 * Binds one row of the link-mic match list: the anchor's avatar, nickname, age and location line,
 * the room description, and a link-mic button. loadData reads everything through
 * getData().getLiveRoom() and its anchor, stops if any link in that chain is null, and null-checks
 * each view before filling it. One shared click listener, set on both the button and the whole
 * row, reads the ordering source and channel id from the hosting list fragment. It then reports a
 * statistics event and opens the live room through WebJumpBuilder, adding quick link-mic
 * parameters only for the button.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.app.base.listener.ViewClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListSubFragment;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveListItem;
import com.cyvaza.live.sdk.ui.utils.StringEllipsizer;

/**
 * 直播连麦匹配列表数据视图布局
 */

public class LiveLinkMicMatchListItemViewHolder extends MageViewHolderForFragment<Fragment, LiveListItem> {

    /**
     * 直播连麦匹配列表数据视图布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_link_mic_match_list_item;

    /**
     * 用户头像
     */
    private CircleImageView userHeadIcon;

    /**
     * 直播状态视图
     */
    private TextView liveStateView;

    /**
     * 用户昵称
     */
    private TextView userNameView;

    /**
     * 用户信息（年龄、地址）
     */
    private TextView userInfoView;

    /**
     * 用户描述视图
     */
    private TextView userDescView;

    /**
     * 连麦按钮
     */
    private TextView linkMicBtn;

    /**
     * 实例化一个新的列表项目视图
     */
    public LiveLinkMicMatchListItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * A single listener instance serves both the link-mic button and the row itself, and it tells
     * them apart by view id when clicked.
     */
    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Both values stay empty strings when the host is neither LiveRoomListSubFragment nor
            // LiveRoomListChannelFragment, and the empty strings are still passed to the report
            // and the jump.
            String orderSource = "";
            String channelId = "";
            if (getFragment() instanceof LiveRoomListSubFragment) {
                orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
                channelId = ((LiveRoomListSubFragment) getFragment()).getChannelId();
            } else if (getFragment() instanceof LiveRoomListChannelFragment) {
                orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
                channelId = ((LiveRoomListChannelFragment) getFragment()).getChannelId();
            }
            // A tap on the link-mic button reports Livemain_apply and opens the room with
            // isQuickLinkMic set to true and the channel id as quickLinkMicParams. Any other view,
            // which here is the row, reports Livemain_article and opens the room without those two
            // extras.
            if (view.getId() == R.id.live_ui_link_mic_match_item_link_btn) {
                spmReport("Livemain_apply", "", channelId);

                // 跳转到直播房间
                WebJumpBuilder.create("LSDKLiveRoom")
                        .put("roomId", getData().getLiveRoom().getRoomId())
                        .put("channelId", channelId)
                        .put("anchorUid", getData().getLiveRoom().getAnchor().getUserId())
                        .put("tagId", getData().getLiveRoom().getLiveTag().getTagId())
                        .put("orderSource", orderSource)
                        .put("isQuickLinkMic", true)
                        .put("quickLinkMicParams", channelId)
                        .go(getFragment());
            } else {
                spmReport("Livemain_article", "", channelId);

                // 跳转到直播房间
                WebJumpBuilder.create("LSDKLiveRoom")
                        .put("roomId", getData().getLiveRoom().getRoomId())
                        .put("channelId", channelId)
                        .put("anchorUid", getData().getLiveRoom().getAnchor().getUserId())
                        .put("tagId", getData().getLiveRoom().getLiveTag().getTagId())
                        .put("orderSource", orderSource)
                        .go(getFragment());
            }
        }
    };

    @Override
    public void loadData() {
        // Each of these checks returns before any view is filled or any click listener is
        // attached. A row whose data, room or anchor is null keeps what its views already show and
        // gets no listener from this call.
        if (getData() == null) {
            return;
        }
        // 判断直播间实体是否为空
        if (getData().getLiveRoom() == null) {
            return;
        }
        // 判断主播实体是否为空
        if (getData().getLiveRoom().getAnchor() == null) {
            return;
        }
        // 加载用户头像
        if (userHeadIcon != null) {
            // The avatar is requested only for a non-empty URL. With an empty URL the image view
            // is left as it is.
            if (!StringUtils.isEmpty(getData().getLiveRoom().getAnchor().getAvatarUrl())) {
                Glide.with(getFragment())
                        .load(getData().getLiveRoom().getAnchor().getAvatarUrl())
                        .l()
                        .b(R.drawable.live_ui_icon_default_avatar_no_frame)
                        .a(R.drawable.live_ui_icon_default_avatar_no_frame)
                        .into(userHeadIcon);
            }
        }
        if (liveStateView != null) {
        }
        // 加载用户昵称
        if (userNameView != null) {
            if (!StringUtils.isEmpty(getData().getLiveRoom().getAnchor().getNickName())) {
                // The nickname is shortened by StringEllipsizer with a limit of 12. An empty
                // nickname leaves the previous text in place.
                userNameView.setText(StringEllipsizer.ellipsize(getData().getLiveRoom().getAnchor().getNickName(), 12));
            }
        }
        // 加载用户其他信息（年龄、地址）
        if (userInfoView != null) {
            // Each present part is prefixed with " | ", then the first bar is removed and the
            // result trimmed. For example, age 25 with location City gives " | 25岁 | City", which
            // becomes "25岁 | City". A location alone gives just the location, and neither part
            // gives an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            // An age of zero or below is left out of the line.
            if (getData().getLiveRoom().getAnchor().getAge() > 0) {
                stringBuffer.append(" | ").append(String.format("%d岁", getData().getLiveRoom().getAnchor().getAge()));
            }
            if (!StringUtils.isEmpty(getData().getLiveRoom().getAnchor().getLocation())) {
                stringBuffer.append(" | ").append(getData().getLiveRoom().getAnchor().getLocation());
            }
            userInfoView.setText(stringBuffer.toString().replaceFirst("\\|", "").trim());
        }
        // 加载用户描述
        if (userDescView != null) {
            if (!StringUtils.isEmpty(getData().getLiveRoom().getDescription())) {
                userDescView.setText(getData().getLiveRoom().getDescription());
            } else {
                // The text is cleared explicitly when the description is empty, so a reused row
                // never keeps another room's description.
                userDescView.setText("");
            }
        }
        if (linkMicBtn != null) {
            linkMicBtn.setOnClickListener(clickListener);
        }
        getItemView().setOnClickListener(clickListener);
    }

    @Override
    public void findViews() {
        userHeadIcon = (CircleImageView) findViewById(R.id.live_ui_link_mic_match_item_head);
        liveStateView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_state);
        userNameView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_nickname);
        userInfoView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_info);
        userDescView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_desc);
        linkMicBtn = (TextView) findViewById(R.id.live_ui_link_mic_match_item_link_btn);
    }

    /**
     * 统计上报
     */
    private void spmReport(String eventId, String spm, String channelID) {
        // The report is skipped when getSpmReporter returns null. The click still goes on to open
        // the room.
        if (LiveSdkManager.getInstance().getSpmReporter() != null) {
            LiveSdkManager.getInstance().getSpmReporter().report(getFragment().getActivity(), eventId, spm, channelID);
        }
    }
}
