/*
 * Binds one gift record in a list shared by the received-gift and sent-gift fragments, where the
 * host fragment's class decides which user each action targets. loadData fills the avatar, gift
 * image, nickname, time, gift name and charm, then registers this holder as click listener on the
 * avatar and on the send-gift and chat buttons. onClick dispatches on the view id and logs a
 * statistics event first: the avatar opens a profile, send-gift starts a GiftSendAction, and chat
 * routes to the chat detail screen.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.launcher.RouteBuilder;
import syvelio.mage.utils.DateUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.action.GiftSendAction;
import com.cyvaza.framework.beans.user.ReceiveOrSendGift;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.profile.R;
import com.cyvaza.profile.fragment.MyReceivedGiftFragment;
import com.cyvaza.profile.fragment.MySendGiftFragment;
import com.cyvaza.utils.StatUtils;

import pl.droidsonroids.gif.GifImageView;

public class MyReceivedGiftViewHolder extends MageViewHolderForFragment<Fragment, ReceiveOrSendGift> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_gift;

    private ImageView ivAvatar;        // 头像
    private TextView tvName;           // 昵称
    private TextView tvTime;           // 时间
    private GifImageView ivGift;       // 礼物
    private TextView tvGiftName;       // 礼物名称
    private TextView tvCharm;          // 魅力值
    private TextView tvChat;           // 打招呼
    private TextView tvSendGift;       // 送礼物

    public MyReceivedGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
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
    public void loadData() {

        loadImage(ivAvatar, getData().avatarUrl);

        // The gift default drawable covers both the loading state and a failed load.
        Glide.with(getFragment())
                .load(getData().giftImageUrl)
                .placeholder(R.drawable.jy_gift_default)
                .error(R.drawable.jy_gift_default)
                .centerCrop()
                .into(ivGift);

        tvName.setText(getData().nickname);

        // time goes through DateUtils.format with a two-digit year, dot-separated year, month and
        // day, and 24-hour time.
        tvTime.setText(DateUtils.format(getData().time, "yy.MM.dd HH:mm"));
        tvGiftName.setText(getData().giftName);

        // The charm value is appended straight after the label resource; no separator is added
        // here.
        tvCharm.setText(getString(R.string.jy_my_home_gift_charm) + getData().charm);

        tvSendGift.setTag(getData());
        tvChat.setTag(getData());

        // Listeners are attached on every bind, after the data is in place; onClick reads
        // getData() at tap time rather than the tags set above.
        tvSendGift.setOnClickListener(this);
        tvChat.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatUtils.onEvent(getFragment(), R.string.jy_stat_my_gift_item_avatar_click);
            // On a received list the avatar belongs to the sender (fromUid) and on a sent list to
            // the recipient (toUid); under any other host uid stays 0 and is still passed to
            // ProfileNavigator.
            long uid = 0;
            if (getFragment() instanceof MyReceivedGiftFragment) {
                uid = getData().fromUid;
            } else if (getFragment() instanceof MySendGiftFragment) {
                uid = getData().toUid;
            }
            ProfileNavigator.toProfile(getFragment(), uid, "cyvaza");
        } else if (v.getId() == R.id.tv_send_gift) {
            StatUtils.onEvent(getFragment(), R.string.jy_stat_my_gift_item_send);
            // Sent list targets the recipient (toUid); any other host targets fromUid.
            GiftSendAction giftSendAction = new GiftSendAction(getFragment() instanceof MySendGiftFragment
                    ? getData().toUid : getData().fromUid);
            giftSendAction.start(getFragment());
        } else if (v.getId() == R.id.tv_chat) {
            StatUtils.onEvent(getFragment(), R.string.jy_stat_my_gift_item_chat);
            // Chat uses the same uid choice as the avatar and adds a src value: 31 for the
            // received host, 32 for the sent host, and 0 otherwise.
            long uid = 0;
            int src = 0;
            if (getFragment() instanceof MyReceivedGiftFragment) {
                src = 31;
                uid = getData().fromUid;
            } else if (getFragment() instanceof MySendGiftFragment) {
                src = 32;
                uid = getData().toUid;
            }
            RouteBuilder.build("JY_ChatDetail")
                    .putExtra("uid", uid)
                    .putExtra("src", src)
                    .start(getFragment());
        }
    }
}
