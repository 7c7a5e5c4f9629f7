/*
 * Shows one gift record and is shared by the received-gift and sent-gift fragments. Each bind
 * fills in the avatar, gift image, names, formatted send time and charm, then attaches click
 * listeners to the avatar, the resend button and the chat button. Clicks use the host fragment's
 * type to pick the other party's uid: the sender on the received list, the receiver on the sent
 * list. The profile and chat routes also get a source code, 31 or 32.
 */
package com.cyvaza.myhome.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.intent.starter.PageRouter;
import syvelio.mage.util.TimeUtil;

import com.bumptech.glide.Glide;
import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.framework.gift.GiftSendAction;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.fragment.MyReceivedGiftFragment;
import com.cyvaza.myhome.fragment.MySendGiftFragment;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我收到的礼物ViewHolder
 *
 */
public class MyReceivedGiftViewHolder extends MageViewHolderForFragment<Fragment, ReceiveOrSendGift> implements View.OnClickListener{
    /**
     * Layout resource that callers inflate for this holder.
     */
    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_gift;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvTime;
    private GifImageView ivGift;
    private TextView tvGiftName;
    private TextView tvCharm;
    private TextView tvSendGift;       //再送礼
    private TextView tvChat;      //聊天

    public MyReceivedGiftViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void loadData() {
        // loadImage comes from the base view holder; the gift image below uses Glide directly
        // instead.
        loadImage(ivAvatar, getData().avatarUrl);

        // The default gift drawable is shown while the image loads and also if loading fails.
        Glide.with(getFragment())
                .load(getData().giftImageUrl).error(R.drawable.jy_gift_default)
                .placeholder(R.drawable.jy_gift_default).centerCrop().into(ivGift);

        tvName.setText(getData().nickname);
        // Formats the send time with the pattern two-digit year, month and day separated by dots,
        // then hours and minutes.
        tvTime.setText(TimeUtil.format(getData().sendTime, "yy.MM.dd HH:mm"));
        tvGiftName.setText(getData().giftName);
        // The charm value is added directly after the localized label text.
        tvCharm.setText(getString(R.string.jy_my_home_gift_charm) + getData().charm);

        tvSendGift.setTag(getData());
        tvChat.setTag(getData());

        // Listeners are set again on every bind; the name, time and gift image get none.
        tvSendGift.setOnClickListener(this);
        tvChat.setOnClickListener(this);

        ivAvatar.setOnClickListener(this);

    }

    @Override
    public void findViews() {

        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivGift = (GifImageView) findViewById(R.id.iv_gift);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        tvCharm = (TextView) findViewById(R.id.tv_charm);
        tvSendGift = (TextView) findViewById(R.id.tv_send_gift);
        tvChat = (TextView) findViewById(R.id.tv_chat);

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.iv_avatar) {

            StatUtil.logEvent(getFragment(), R.string.jy_stat_my_gift_item_avatar_click);

            // If the host is neither gift fragment, uid and src stay 0 and the profile route still
            // starts with those values.
            long uid = 0;
            int src = 0;
            if (getFragment() instanceof MyReceivedGiftFragment) {
                uid = getData().senderUid;
                src = 31;
            } else if (getFragment() instanceof MySendGiftFragment) {
                uid = getData().receiverUid;
                src = 32;
            }
            // The sex field from the record goes to the profile page together with the uid and
            // source code.
            PageRouter.create("JY_Profile").put("uid", uid).put("sex", getData().sex).put("src", src).start(getFragment());

        } else if (view.getId() == R.id.tv_send_gift){

            StatUtil.logEvent(getFragment(), R.string.jy_stat_my_gift_item_send);

            // Unlike the other two branches, any host that is not MySendGiftFragment uses
            // senderUid here instead of 0.
            long uid = getFragment() instanceof MySendGiftFragment ? getData().receiverUid : getData().senderUid;
            new GiftSendAction(uid).start(getFragment());

        } else if (view.getId() == R.id.tv_chat){

            StatUtil.logEvent(getFragment(), R.string.jy_stat_my_gift_item_chat);

            long uid = 0;
            int src = 0;
            if (getFragment() instanceof MyReceivedGiftFragment) {
                uid = getData().senderUid;
                src = 31;
            } else if (getFragment() instanceof MySendGiftFragment) {
                uid = getData().receiverUid;
                src = 32;
            }

            // The chat route gets the same uid and source code the avatar branch would pick, but
            // not sex.
            PageRouter.create("JY_ChatDetail").put("uid", uid).put("src", src).start(getFragment());

        }

    }
}
