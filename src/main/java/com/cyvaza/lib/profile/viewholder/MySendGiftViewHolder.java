/*
 * Binds one row in the list of gifts the user sent, with the same layout and the same summary,
 * gift and chat binding as the received-gift row. It differs in two ways: the avatar opens the
 * profile by userId rather than uid, and the option area is hidden, so this row offers no
 * send-gift action.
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
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class MySendGiftViewHolder extends MageViewHolderForFragment<ABFragment, ReceiveOrSendGift> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_my_gift;
    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private ImageView ivGift;
    private TextView tvGiftName;
    private TextView tvCharm;

    public MySendGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        String diploma = PListManager.getInstance().getValue2(100, getData().educationCode);
        String job = PListManager.getInstance().getValue2(101, getData().occupationCode);
        String wageStats;
        // Rows with sex "f" show height plus its unit; all others show income text.
        if ("f".equals(getData().sex)) {
            wageStats = getData().height + getString(R.string.cr_height_unit);
        } else {
            wageStats = UserJsonUtils.getIncomeTextInProfile(getData().income);
        }
        // Age | height or income | education and occupation joined with no separator.
        tvInfo.setText(getData().age + getString(R.string.cr_age) + " | " + wageStats + " | " + diploma + job);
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
                // Uses userId for both the profile and the chat.
                OtherInfoNavigator.openProfile(getFragment(), getData().userId, getData().platform);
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
                // Platform codes "1" and "2" are mapped to fixed names; any other value is passed
                // through as-is.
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

        // The option layout still exists in the shared layout but is hidden here, so no click
        // handler is set on it.
        findViewById(R.id.option_layout).setVisibility(View.GONE);
    }
}
