/*
 * Binds one RankListBean row of the GiftReceFragment list into the gift row layout. The avatar,
 * name, province and living marker come from the bean's user, while a grey tag line, a count label
 * and a gift image come from the bean itself. Clicks on the row or the left block open the live
 * room when the user is showing, with the order source looked up by LiveConfigUtil under the key
 * "GiftReceFragment". Otherwise they pass the user to interceptorManager.
 */
package com.cyvaza.live.sdk.ui.Interact.holder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.builder.WebJumpBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.Interact.fragment.GiftReceFragment;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.utils.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.common.viewholder.RankListGiftViewHolder;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class GiftReceHolder extends RankListGiftViewHolder<GiftReceFragment, RankListBean> {

    /**
     * 初始化方法，方便绑定对应的View
     */
    public GiftReceHolder(@NonNull Fragment activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void setLeftRelat(RelativeLayout relatView) {

    }

    @Override
    public void setLeftUserHeadImg(CircleImageView UserHeadImg) {

        // Using the default avatar as both placeholder and error image keeps a reused row from
        // showing the previous user's picture; dontAnimate skips the fade.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(UserHeadImg);

    }

    @Override
    public void setLeftUserRanking(ImageView UserRanking) {

        UserRanking.setVisibility(View.GONE);
    }

    @Override
    public void setleftUserLiving(TextView view) {
        // Shown only when isHasShowing is true, the same flag that sends clicks to the live room.
        if(getData().getUser().isHasShowing()){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleUserName(TextView UserName) {

        UserName.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleUserProvince(TextView UserProvince) {

        UserProvince.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleUserTag(LinearLayout linearLayout) {
        // Emptied first because the holder is reused. The tag becomes the only child, at 11sp
        // without font padding so it sits tight in the line.
        linearLayout.removeAllViews();
        TextView textView = new TextView(getFragment().getActivity());
        textView.setText(getData().getTag());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setTextColor(getColor(R.color.live_ui_color_aaaaaa));
        textView.setIncludeFontPadding(false);
        linearLayout.addView(textView);
    }

    @Override
    public void setRightGiftNumTv(TextView giftNumTv) {

        // The label is "x" followed by getAgeText(), so a value of "5" reads "x5"; a null value
        // would read "xnull".
        giftNumTv.setText("x"+getData().getAgeText());
    }

    @Override
    public void setRightGiftImg(ImageView giftImg) {

        // The gift image address is read from getProvince() and handed to the base class's
        // loadImage.
        loadImage(giftImg,getData().getProvince());
    }

    @Override
    public void onItemClickListener(View v) {
        // A showing user opens the live room with roomId and anchorUid from the user; anyone else
        // goes to interceptorManager, and nothing happens when it is null.
        if(getData().getUser().isHasShowing()){
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "GiftReceFragment"))
                    .go(getFragment());
        }else {
            if (interceptorManager != null) {
                interceptorManager.handleUserClick(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickLeftRelat(RelativeLayout relatView) {
        // Same routing as onItemClickListener, so the left block and the row react alike.
        if(getData().getUser().isHasShowing()){
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "GiftReceFragment"))
                    .go(getFragment());
        }else {
            if (interceptorManager != null) {
                interceptorManager.handleUserClick(getFragment(), getData().getUser());
            }
        }
    }
}
