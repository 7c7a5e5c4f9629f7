/*
 * Binds one row in the list of gifts the user received: the sender's avatar, nickname and a
 * summary line, then the gift's image, name and charm value. Three areas take clicks. The avatar
 * opens the sender's profile. The info area opens a chat flagged as coming from the gift list. The
 * option area reports an event and starts sending a gift back to that uid through
 * GiftRequestHelper.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.layer.GiftRequestHelper;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class MyReceivedGiftViewHolder extends MageViewHolderForFragment<ABFragment, ReceiveOrSendGift> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_my_gift;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private ImageView ivGift;
    private TextView tvGiftName;
    private TextView tvCharm;

    public MyReceivedGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        // The education and occupation codes are looked up in two PListManager tables; a null
        // result would print as "null" in the summary.
        String diploma = PListManager.getInstance().getValue2(100, getData().educationCode);
        String job = PListManager.getInstance().getValue2(101, getData().occupationCode);
        String wageStats;
        // Rows with sex "f" show height plus its unit; all others show income text.
        if ("f".equals(getData().sex)) {
            wageStats = getData().height + getString(R.string.cr_height_unit);
        } else {
            wageStats = UserJsonUtils.getIncomeTextInProfile(getData().income);
        }
        // Built as age plus unit, then height or income, then education and occupation joined with
        // no separator, for example 28 + unit | 170 + unit | EduJob.
        tvInfo.setText(getData().age + getString(R.string.cr_age) + " | " + wageStats + " | " + diploma + job);
        // Glide ties the request to the fragment's lifecycle and center-crops the gift image to
        // fill the view.
        Glide.with(getFragment()).load(getData().giftImageUrl).centerCrop().into(ivGift);
        tvGiftName.setText(getData().giftName);
        tvCharm.setText(getString(R.string.jy_profile_gift_charm) + getData().charm);
    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvInfo = findViewById(R.id.tv_info);
        ivGift = (ImageView) findViewById(R.id.iv_gift);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        tvCharm = (TextView) findViewById(R.id.tv_charm);

        /** 头像点击事件 */
        findViewById(R.id.avatar_layout).setOnClickListener(new ActivityListener() {
            @Override
            public void onValidClick(View view) {
                // The profile is opened by uid, while the chat below uses userId.
                OtherInfoNavigator.openProfile(getFragment(), getData().uid, getData().platform);
            }
        });
        /** 简介点击事件 */
        findViewById(R.id.info_layout).setOnClickListener(new ActivityListener() {

            @Override
            public void onValidClick(View view) {
                ChatJumpParams jumpParams = new ChatJumpParams();
                jumpParams.setUserId(getData().userId);
                jumpParams.setNickname(getData().nickname);
                jumpParams.setAvatarUrl(getData().avatarUrl);
                // Platform codes "1" and "2" are mapped to fixed platform names; any other value,
                // null included, is passed through unchanged.
                if ("1".equals(getData().platform)) {
                    jumpParams.setPlatform("cyvaza");//平台
                } else if ("2".equals(getData().platform)) {
                    jumpParams.setPlatform("baihe");//平台
                } else {
                    jumpParams.setPlatform(getData().platform);//平台
                }
                jumpParams.setFromGiftList(true);
                ChatRoomLauncher.launch(getFragment(), jumpParams, "");
            }
        });

        findViewById(R.id.option_layout).setOnClickListener(new ActivityListener() {
            @Override
            public void onValidClick(View view) {
                // The same tag string is reported and then passed to send as its source.
                SpmReporter.report(getFragment().getContext(), "个人中心-礼物往来点击送礼|12.208");
                new GiftRequestHelper(getFragment()).send(getData().uid,"12.208");
            }
        });

    }
}
