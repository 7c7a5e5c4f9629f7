/*
 * Binds one RoomItem's live room to a card with a cover image, the host's nickname, age and city,
 * the guest's avatar and nickname, a description, the first other user's avatar, and a label based
 * on the room type. Tapping the card enters the room through LiveRoomJumper using the host
 * fragment's orderSource. findViews must run before loadData, because loadData writes into the
 * views that findViews looks up.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.common.bean.RoomItem;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.HNLiveBlindListFragment;
import com.cyvaza.live.sdk.hn.ui.jump.LiveRoomJumper;

import java.util.List;

/**
 * 交友中直播间Holder
 */

public class HNLiveBlindListViewHolder extends MageViewHolderForFragment<HNLiveBlindListFragment, RoomItem> implements View.OnClickListener {

    /**
     * Layout inflated for this holder's item view.
     */
    public static final int LAYOUT_ID = R.layout.live_hn_blind_list_item;

    // 房间封面图片
    private ImageView blindImg;
    // 房间类型
    private TextView blindLabel;
    // 主播昵称
    private TextView userNickName;
    // 主播城市
    private TextView blindCity;
    // 主播年龄
    private TextView blindAge;
    // 嘉宾圆形头像
    private CircleImageView blindAvatar;
    // 其他用户圆形头像
    private CircleImageView blindOtherAvatar;
    // 嘉宾昵称
    private TextView blindNickName;
    // 房间描述
    private TextView blindDes;
    // 等待按钮
    private TextView waitBtn;

    /**
     * 视图顶层构造函数
     *
     * @param mageFragment 负责托管这个viewHolder的fragment
     * @param itemView     viewHolder最外层的view
     */
    public HNLiveBlindListViewHolder(@NonNull Fragment mageFragment, @NonNull View itemView) {
        super(mageFragment, itemView);
    }

    @Override
    public void findViews() {
        blindImg = (ImageView) findViewById(R.id.live_hn_blind_list_img);
        blindLabel = (TextView) findViewById(R.id.live_hn_blind_list_label);
        userNickName = (TextView) findViewById(R.id.live_hn_blind_user_nickname);

        blindCity = (TextView) findViewById(R.id.live_hn_blind_list_city);
        blindAge = (TextView) findViewById(R.id.live_hn_blind_list_age);

        blindAvatar = (CircleImageView) findViewById(R.id.live_hn_blind_list_avatar);
        blindOtherAvatar = (CircleImageView) findViewById(R.id.live_hn_blind_other_avatar);
        blindNickName = (TextView) findViewById(R.id.live_hn_blind_list_nickname);
        blindDes = (TextView) findViewById(R.id.live_hn_blind_list_user_des);

        waitBtn = (TextView) findViewById(R.id.hn_live_list_wait_btn);


        // The whole card is the click target, and clicks are handled in onClick.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The wait button is hidden on every bind and is not shown anywhere in this class.
        waitBtn.setVisibility(View.GONE);
        // 房间封面图片
        if (!StringUtils.isEmpty(getData().getLiveRoom().getHostUser().getAvatarUrl())) {
            // The cover uses the host avatar when that URL is non-empty; otherwise it falls back
            // to the guest avatar, with an error icon chosen by the guest's sex.
            Glide.with(getFragment())
                    .load(getData().getLiveRoom().getHostUser().getAvatarUrl())
                    .error(R.drawable.hn_live_list_avatar_icon)
                    .centerCrop()
                    .into(blindImg);

        } else {
            // Only the exact value "m" picks the male icon; any other value, including null, gets
            // the female icon.
            if ("m".equals(getData().getLiveRoom().getGuestUser().getSex())) {
                Glide.with(getFragment())
                        .load(getData().getLiveRoom().getGuestUser().getAvatarUrl())
                        .centerCrop()
                        .error(R.drawable.hn_live_normal_man_icon)
                        .into(blindImg);
            } else {
                Glide.with(getFragment())
                        .load(getData().getLiveRoom().getGuestUser().getAvatarUrl())
                        .centerCrop()
                        .error(R.drawable.hn_live_normal_female_icon)
                        .into(blindImg);
            }
        }

        // 主播昵称
        userNickName.setText(getData().getLiveRoom().getHostUser().getNickName());
        // 主播年龄
        if (getData().getLiveRoom().getHostUser().getAge() > 0) {
            // The age is shown only when it is positive, so 25 becomes "25岁 " and 0 or a negative
            // value leaves the field empty.
            blindAge.setText(getData().getLiveRoom().getHostUser().getAge() + "岁 ");
        } else {
            blindAge.setText("");
        }
        // 主播城市
        if (!StringUtils.isEmpty(getData().getLiveRoom().getHostUser().getAddress())) {
            // The "I " separator is added only when an age is shown: age 25 with city X gives "25岁
            // " and "I X", while age 0 gives just "X".
            if (getData().getLiveRoom().getHostUser().getAge() > 0) {
                blindCity.setText("I " + getData().getLiveRoom().getHostUser().getAddress());
            } else {
                blindCity.setText(getData().getLiveRoom().getHostUser().getAddress());
            }
        } else {
            blindCity.setText("");
        }
        // 嘉宾圆形头像
        if ("m".equals(getData().getLiveRoom().getGuestUser().getSex())) {
            // The guest avatar follows the same sex rule as the cover fallback, with the male icon
            // only for "m".
            Glide.with(getFragment())
                    .load(getData().getLiveRoom().getGuestUser().getAvatarUrl())
                    .centerCrop()
                    .error(R.drawable.hn_live_normal_man_icon)
                    .into(blindAvatar);
        } else {
            Glide.with(getFragment())
                    .load(getData().getLiveRoom().getGuestUser().getAvatarUrl())
                    .centerCrop()
                    .error(R.drawable.hn_live_normal_female_icon)
                    .into(blindAvatar);
        }

        // 嘉宾昵称
        blindNickName.setText(getData().getLiveRoom().getGuestUser().getNickName());

        // 房间描述
        if (!StringUtils.isEmpty(getData().getLiveRoom().getDescription())) {
            // The description is shown when it is non-empty and removed from layout when it is
            // empty.
            blindDes.setText(getData().getLiveRoom().getDescription());
            blindDes.setVisibility(View.VISIBLE);
        } else {
            blindDes.setVisibility(View.GONE);
        }

        // 其他用户圆形头像
        List<LiveUser> admirableUsers = getData().getLiveRoom().getOtherUsers();
        // Only the first other user's avatar is shown; a null or empty list hides the avatar.
        if (admirableUsers != null && admirableUsers.size() > 0) {
            loadImage(blindOtherAvatar, admirableUsers.get(0).getAvatarUrl());
            blindOtherAvatar.setVisibility(View.VISIBLE);
        } else {
            blindOtherAvatar.setVisibility(View.GONE);
        }

        // Only room types 0 and 1 set the label. Any other type clears its text and background.
        if (getData().getLiveRoom().getRoomType() == 0) {
            blindLabel.setText("交友中");
            blindLabel.setBackgroundResource(R.drawable.live_hn_live_blinding_btn_bkg);
        } else if (getData().getLiveRoom().getRoomType() == 1) {
            blindLabel.setText("专属交友中");
            blindLabel.setBackgroundResource(R.drawable.live_hn_live_room_btn_bkg);
        } else {
            blindLabel.setText("");
            blindLabel.setBackgroundResource(0);
        }
    }

    /**
     * 处理 RecyclerView 卡片item点击操作
     */
    @Override
    public void onClick(View v) {
        // Opens the room using the room id and type, the guest's user id, the room tag's id and
        // the fragment's orderSource, so the guest and the tag must both be present when the card
        // is clicked.
        new LiveRoomJumper().enterLiveRoom(
                getFragment(),
                getData().getLiveRoom().getRoomId(),
                getData().getLiveRoom().getRoomType(),
                getData().getLiveRoom().getGuestUser().getUserId(),
                getData().getLiveRoom().getRoomTag().getTagId(),
                getFragment().orderSource
        );
    }
}
