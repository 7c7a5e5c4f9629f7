/*
 * Binds one received-gift row: the gift image, its name, and the day it was received after a
 * label. findViews keeps the three views and loadData fills them from the bound bean.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.profile.R;

/**
 * 收到的礼物
 */
public class ReceivedGiftViewHolder extends MageViewHolderForActivity<Activity, ReceiveOrSendGift> {
    public static int LAYOUT_ID = R.layout.jy_profile_item_profile_received_gift;

    private ReceiveOrSendGift gift;

    //收到的礼物图片
    private ImageView ivGift;

    //收到的礼物名称
    private TextView tvGiftName;

    //收到的礼物受到的时间
    private TextView tvReceivedTime;

    public ReceivedGiftViewHolder(@NonNull Activity target, @NonNull View convertView) {
        super(target, convertView);
    }

    @Override
    public void findViews() {
        ivGift = (ImageView) findViewById(R.id.iv_gift);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        tvReceivedTime = (TextView) findViewById(R.id.tv_received_time);
    }

    @Override
    public void loadData() {
        gift = getData();

        // The default gift drawable is shown both while loading and when the image fails, and
        // centerCrop fills the view's bounds.
        Glide.with(getActivity()).load(gift.imageUrl)
                .placeholder(R.drawable.jy_gift_default)
                .error(R.drawable.jy_gift_default)
                .centerCrop()
                .into(ivGift);
        tvGiftName.setText(gift.giftName);
        // Only the day is shown, formatted as yyyy-MM-dd and appended directly after the localized
        // label.
        String receivedDate = DateUtils.format(gift.receiveTime, "yyyy-MM-dd");
        tvReceivedTime.setText(getActivity().getString(R.string.jy_profile_gift_received_date) + receivedDate);
    }
}
