/*
 * Binds one row of a red-packet claim list from a LiveRedPacketContract.DetailItem: the claimer's
 * avatar and nickname, a best-luck marker, and the gift icon with its name and count. findViews
 * caches the row's views once, then loadData fills them from getData(), loading images with Glide
 * tied to the host fragment.
 */
package com.cyvaza.live.sdk.base.ui.liveredpacket.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.redpacket.model.LiveRedPacketContract;

/**
 * 描述：红包领取详情ViewHolder
 */
public class LiveRedPacketDetailsViewHolder extends MageViewHolderForFragment<Fragment, LiveRedPacketContract.DetailItem> {

    /**
     * This is the row layout the holder expects; findViews looks up its five ids in it.
     */
    public static final int LAYOUT_ID = R.layout.live_ui_base_red_packet_details_item;

    private RoundedImageView liveUiRedPacketDetailsItemAvatar;
    private TextView liveUiRedPacketDetailsItemBestLuck;
    private TextView liveUiRedPacketDetailsItemNickname;
    private TextView liveUiRedPacketDetailsItemGiftName;
    private ImageView liveUiRedPacketDetailsItemGiftIcon;

    public LiveRedPacketDetailsViewHolder(@NonNull Fragment fragment, @NonNull View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void findViews() {
        // The casts assume these ids have these view types in the layout; a mismatch throws
        // ClassCastException.
        liveUiRedPacketDetailsItemAvatar = (RoundedImageView) findViewById(R.id.live_ui_red_packet_details_item_avatar);
        liveUiRedPacketDetailsItemNickname = (TextView) findViewById(R.id.live_ui_red_packet_details_item_nickname);
        liveUiRedPacketDetailsItemBestLuck = (TextView) findViewById(R.id.live_ui_red_packet_details_item_best_luck);
        liveUiRedPacketDetailsItemGiftName = (TextView) findViewById(R.id.live_ui_red_packet_details_item_gift_name);
        liveUiRedPacketDetailsItemGiftIcon = (ImageView) findViewById(R.id.live_ui_red_packet_details_item_gift_icon);
    }

    @Override
    public void loadData() {
        // 加载头像，加载中和失败时显示默认头像
        Glide.with(getFragment()).load(getData().getUser().getAvatarUrl()).placeholder(R.drawable.live_ui_base_icon_default_avatar).error(R.drawable.live_ui_base_icon_default_avatar).dontAnimate().into(liveUiRedPacketDetailsItemAvatar);
        // Only a value of exactly 1 shows the marker; any other value hides it with GONE, so the
        // row reserves no space for it. Both branches are set because a reused row keeps its last
        // visibility.
        if (getData().getBestLuck() == 1) { // 如果是手气最好
            liveUiRedPacketDetailsItemBestLuck.setVisibility(View.VISIBLE);
        } else {
            liveUiRedPacketDetailsItemBestLuck.setVisibility(View.GONE);
        }
        liveUiRedPacketDetailsItemNickname.setText(getData().getUser().getNickname());
        // Unlike the avatar, the gift icon has no placeholder or error drawable set.
        Glide.with(getFragment()).load(getData().getGift().getIconUrl()).dontAnimate().into(liveUiRedPacketDetailsItemGiftIcon);
        // The name and count are joined with "x ": a gift named Rose with count 3 shows as "Rosex
        // 3".
        liveUiRedPacketDetailsItemGiftName.setText(getData().getGift().getName()+"x "+getData().getGift().getCount());
    }

}
