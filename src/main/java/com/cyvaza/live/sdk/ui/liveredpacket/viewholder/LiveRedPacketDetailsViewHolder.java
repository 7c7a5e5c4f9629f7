/*
 * Fills one row of the red packet details list from a RedPacketDetailItem. findViews caches the
 * row's widgets, and loadData then fills them, so it relies on those fields already being set. The
 * avatar loads through Glide with the default avatar as placeholder and error image, and the gift
 * icon loads with no fallback. The best-luck label shows only when the flag is 1, and the gift
 * line reads name, "x ", count.
 */
package com.cyvaza.live.sdk.ui.liveredpacket.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.liveredpacket.beans.RedPacketDetailsData;

/**
 * Description:红包详情Item的ViewHolder
 */

public class LiveRedPacketDetailsViewHolder extends MageViewHolderForFragment<Fragment, RedPacketDetailsData.RedPacketDetailItem> {

    /**
     * The row layout this holder expects; the ids in findViews must exist in it.
     */
    public final static int LAYOUT_ID = R.layout.live_ui_red_packet_details_item;

    private RoundedImageView liveUiRedPacketDetailsItemAvatar;      // 头像
    private TextView liveUiRedPacketDetailsItemNickname;            // 昵称
    private TextView liveUiRedPacketDetailsItemBestLuck;            // 是否是手气红包
    private TextView liveUiRedPacketDetailsItemGiftName;            // 礼物名称
    private ImageView liveUiRedPacketDetailsItemGiftIcon;           // 礼物图标


    /**
     * Despite its name, fromActivity is a Fragment; loadData reaches the Activity through
     * getFragment() for Glide.
     */
    public LiveRedPacketDetailsViewHolder(@NonNull Fragment fromActivity, @NonNull View itemView) {
        super(fromActivity, itemView);
    }

    @Override
    public void loadData() {

        // 头像
        Glide.with(getFragment().getActivity())
                .load(getData().getUser().getAvatar())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(liveUiRedPacketDetailsItemAvatar);

        // 是否是手气红包：1是
        if (getData().getBestLuck() == 1) {
            // Only the value 1 shows the label.
            liveUiRedPacketDetailsItemBestLuck.setVisibility(View.VISIBLE);
        } else {
            // Any other value, for example 0, hides it with GONE so it takes no space.
            liveUiRedPacketDetailsItemBestLuck.setVisibility(View.GONE);
        }

        // 昵称
        liveUiRedPacketDetailsItemNickname.setText(getData().getUser().getNickname());

        // 礼物图标
        Glide.with(getFragment().getActivity())
                .load(getData().getGift().getIcon())
                .dontAnimate()
                .into(liveUiRedPacketDetailsItemGiftIcon);

        // 礼物名称和数量
        liveUiRedPacketDetailsItemGiftName.setText(getData().getGift().getName() + "x " + getData().getGift().getCount());

    }

    /**
     * The casts must match the widget types declared in the layout, or they throw
     * ClassCastException.
     */
    @Override
    public void findViews() {

        liveUiRedPacketDetailsItemAvatar = (RoundedImageView) findViewById(R.id.live_ui_red_packet_details_item_avatar);
        liveUiRedPacketDetailsItemNickname = (TextView) findViewById(R.id.live_ui_red_packet_details_item_nickname);
        liveUiRedPacketDetailsItemBestLuck = (TextView) findViewById(R.id.live_ui_red_packet_details_item_best_luck);
        liveUiRedPacketDetailsItemGiftName = (TextView) findViewById(R.id.live_ui_red_packet_details_item_gift_name);
        liveUiRedPacketDetailsItemGiftIcon = (ImageView) findViewById(R.id.live_ui_red_packet_details_item_gift_icon);

    }

}
