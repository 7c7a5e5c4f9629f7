/*
 * Binds one RankListBean to a row of the received-gift list: the avatar, the live badge, the
 * nickname, the province, one tag text, and on the right a gift image and count. Clicks on a live
 * user open "LSDKLiveRoom" with the room id taken from the bean rather than the user, and with an
 * order source that PageSourceHelper looks up under "GiftReceFragment". Clicks on other users go
 * to interceptorManager when it is set.
 */
package com.cyvaza.live.jyui.Interact.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.route.RouteBuilder;

import com.cyvaza.live.jyui.Interact.fragment.GiftReceFragment;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListGiftViewHolder;
import com.cyvaza.live.sdk.base.ui.helper.PageSourceHelper;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 房间-送礼-收礼ViewHolder
 */
public class GiftReceHolder extends RankListGiftViewHolder<GiftReceFragment, RankListBean> {

    public GiftReceHolder(@NonNull Fragment f, @NonNull View itemView) {
        super(f, itemView);
    }

    @Override
    public void setleftUserLiving(TextView tvLiving) {
        // The badge shows only while the user is live, and GONE clears it for a recycled row.
        if (getData().getUser().isHasShowing()) {
            tvLiving.setVisibility(View.VISIBLE);
        } else {
            tvLiving.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLeftUserHeadImg(CircleImageView mHeadImgCimg) {
        // Loads the avatar under the fragment's lifecycle, with the default avatar while loading
        // and on failure, and with no transition.
        com.bumptech.glide.Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(mHeadImgCimg);
    }

    @Override
    public void setLeftUserRanking(ImageView tvRanking) {
        // Rank images are always hidden here.
        tvRanking.setVisibility(View.GONE);
    }

    @Override
    public void setLeftRelat(RelativeLayout relativeLayout) {

    }

    @Override
    public void onClickLeftRelat(RelativeLayout relativeLayout) {
        // A live user opens the live room with the bean's getRoomId(), the user's id and the page
        // source for "GiftReceFragment". Otherwise interceptorManager handles the user, and
        // nothing happens if it is null.
        if (getData().getUser().isHasShowing()) { // 正在直播，跳转直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", PageSourceHelper.getPageSource(getFragment().getActivity(), "GiftReceFragment"))
                    .start(getFragment());
        } else { // 不在直播
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onItemClickListener(View itemView) {
        // A row click behaves like a click on the left area.
        if (getData().getUser().isHasShowing()) { // 正在直播，跳转直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", PageSourceHelper.getPageSource(getFragment().getActivity(), "GiftReceFragment"))
                    .start(getFragment());
        } else { // 不在直播
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void setMiddleUserName(TextView tvUserName) {
        tvUserName.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleUserProvince(TextView tvProviceName) {
        tvProviceName.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleUserTag(LinearLayout linearUserTag) {
        // The strip is cleared first so a recycled row does not keep old tags. It then gets a
        // single grey 11 sp text holding getTag(), with font padding turned off so the text takes
        // no extra space above and below.
        linearUserTag.removeAllViews();

        TextView mRealNameTextView = new TextView(getFragment().getActivity());
        mRealNameTextView.setText(getData().getTag());
        mRealNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mRealNameTextView.setTextColor(getColor(R.color.live_ui_base_color_aaaaaa));
        mRealNameTextView.setIncludeFontPadding(false);
        linearUserTag.addView(mRealNameTextView);

    }

    @Override
    public void setRightGiftImg(ImageView ivState) {
        // The gift image comes from the inherited loadImage, given the bean's getLevel().
        loadImage(ivState, getData().getLevel());


    }

    @Override
    public void setRightGiftNumTv(TextView tvState) {
        // The count is "x" followed by getExtra(); an extra of 5 shows "x5".
        tvState.setText("x" + getData().getExtra());
    }

}
