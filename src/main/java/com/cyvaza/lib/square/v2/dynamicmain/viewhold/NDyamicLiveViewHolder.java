/*
 * Shows a live-room banner inside the dynamic feed and opens the room when tapped. loadData reads
 * the room info from the item's advert. When a room is present, it fills the cover, the first
 * user's avatar, the title, the anchor name and description, and the audience count, then loads an
 * animated GIF into the badge view. The room info stays in a field for the click listener, which
 * routes to the live room screen with the room id, the anchor uid and a fixed source tag.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.route.RouteJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.utils.CountFormatter;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 功能描述：动态中的直播Banner
 */
public class NDyamicLiveViewHolder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_live_new_item;
    /**
     * Kept in a field so the click listener can reach the room and anchor. It stays null until a
     * bind with room data, and the listener does nothing while it is null.
     */
    private JYLiveRoomInfo liveRoomMode;
    protected CircleImageView avatar;
    protected TextView tvName;
    private TextView tvTitle;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvWait;
    private TextView tvNickname;
    private TextView tvNameDesc;
    private ImageView video_dating_layout;
    private TextView tvAudience;

    public NDyamicLiveViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Without an advert or its room data, nothing is bound and the field keeps any earlier
        // value.
        if (getData().advert != null && getData().advert.liveRoomData != null) {
            liveRoomMode = getData().advert.liveRoomData;
            if (liveRoomMode != null && liveRoomMode.getRoom() != null) {
                avatar.setImageResource(R.drawable.lib_square_dynamic_live_icon);
                tvName.setText(R.string.lib_square_video_date);
                tvName.setTextColor(getColor(R.color.lib_square_dynamic_live_title_color));
                loadImage(ivLeft, liveRoomMode.getRoom().getCoverUrl());
                // The right image is the avatar of the first user in the list; an empty or missing
                // list shows the default image instead.
                if (liveRoomMode.getUserList() != null && liveRoomMode.getUserList().size() > 0) {
                    loadImage(ivRight, liveRoomMode.getUserList().get(0).getAvatarUrl());
                } else {
                    ivRight.setImageResource(R.drawable.jy_square_dynmic_right_live_defatul_img);
                }
                tvTitle.setText(liveRoomMode.getRoom().getTitle());
                tvNickname.setText(liveRoomMode.getAnchor().getNickname());
                // The anchor description is shown with a leading ".", e.g. ".abc" for a
                // description "abc".
                tvNameDesc.setText("." + liveRoomMode.getAnchor().getDescription());
                // The raw count is formatted once and placed into one of two string templates,
                // chosen by whether the room is in chat mode.
                String format = CountFormatter.formatCount(liveRoomMode.getRoom().getAudienceCount());
                if (liveRoomMode.getRoom().isChatMode()) {
                    tvAudience.setText(String.format(getString(R.string.lib_square_audience_count_txt_chat), format));
                } else {
                    tvAudience.setText(String.format(getString(R.string.lib_square_audience_count_txt), format));
                }
                Glide.with(getFragment()).asGif().load(R.drawable.ndynamic_live_item_gif).into(video_dating_layout);
            }
        }
    }

    @Override
    public void findViews() {
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_nick_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvWait = (TextView) findViewById(R.id.tv_wait);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);
        video_dating_layout = (ImageView) findViewById(R.id.video_dating_layout);
        tvAudience = (TextView) findViewById(R.id.tv_audience);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (liveRoomMode == null) {
                    return;
                }
                // Route parameters are the room id and anchor uid from the stored room info, an
                // empty channel id and a fixed order source.
                RouteJumper.create("LSDKLiveRoom")
                        .addParam("roomId", liveRoomMode.getRoom().getRoomId()) // 房间id
                        .addParam("channelId", "")
                        .addParam("anchorUid", liveRoomMode.getAnchor().getUid())
                        .addParam("orderSource", "square_2201")  // 直播间来源
                        .go(getFragment()); // 直播间返回接收页面
            }
        });
    }
}
