/*
 * Binds one donor row of a published seek-reward detail: the avatar, the nickname and the amount
 * with a diamond unit string. An avatar click opens either the current user's own home screen or
 * the donor's profile, with a different stat event for each. A click anywhere else on the row
 * opens a chat with the donor.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.router.builder.RouteStarter;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.ReleasedSeekRewardDetailActivity;
import com.cyvaza.adventure.bean.SeekRewardDetail;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.StatUtils;

public class ReleasedSeekRewardDonorViewHolder extends MageViewHolderForActivity<ReleasedSeekRewardDetailActivity, SeekRewardDetail.DonorBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.item_released_seek_detail_donor;


    private CircleImageView ivAvatar;
    private TextView tvNickname, tvMoney;

    public ReleasedSeekRewardDonorViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        tvMoney = rootView.findViewById(R.id.tv_money);

        ivAvatar.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    protected void jumpToProfile(String uid) {
        // The cached user's numeric uid becomes a string so it can be compared with the donor's
        // uid; the uid passed in must be non-null.
        String myUid = UserCache.getUser().uid + "";
        if (uid.equals(myUid)) {//跳入我的主页
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_seek_detail_avatar_btn_click);
            RouteStarter.create("MyHomeActivity").go(getActivity().getActivity());
        } else {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_published_seek_detail_item_btn_click);
            ProfileNavigator.openProfile(getActivity(), uid, "cyvaza");
        }
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar,getData().getAvatarUrl());
        tvNickname.setText(getData().getNickname());
        tvMoney.setText(getData().getMoney() + getString(R.string.jy_adventure_unit_zuan));
    }

    @Override
    public void onClick(View v) {
        // rootView is the other registered view, so every click that is not on the avatar opens
        // the chat route with src 70.
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            jumpToProfile(getData().getUid());
        } else {//进入聊天
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().getUid()).put("src", Integer.valueOf(70)).go(getActivity().getActivity());
        }

    }
}
