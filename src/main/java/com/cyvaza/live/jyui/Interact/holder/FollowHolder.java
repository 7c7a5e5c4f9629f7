/*
 * Binds one RankListBean to a row of the follow list, filling the avatar, the live badge, the
 * nickname, the province, the tag strip and a right-hand button. Each setter reads
 * getData().getUser(), so a bean with a non-null user must be bound first. A live user is sent to
 * "LSDKLiveRoom" with the order source kept by FollowTabManager. For a user who is not live, the
 * button follows or unfollows through FollowPresenter, and the other clicks go to
 * interceptorManager if it is set.
 */
package com.cyvaza.live.jyui.Interact.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.display.DensityUtils;

import com.cyvaza.live.jyui.Interact.manager.FollowTabManager;
import com.cyvaza.live.jyui.Interact.fragment.FollowListFragment;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.presenter.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 直播-关注-对应的holder
 */
public class FollowHolder extends RankListRightLayoutViewHolder<FollowListFragment, RankListBean> {

    /**
     * One presenter per holder, created with it and reused for every follow request this row
     * makes, whichever user is bound.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public FollowHolder(@NonNull Fragment f, @NonNull View itemView) {
        super(f, itemView);
    }


    // 点击关注
    private void follow() {
        // Asks the presenter to follow the bound user's id, passing an empty string and a
        // FollowFollowCallback that holds this holder. The button is left as it is here.
        FollowFollowCallback FollowFollowCallback =
                new FollowFollowCallback(FollowHolder.this);
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", FollowFollowCallback);
    }

    // 取消关注
    private void cancelFollow() {
        // Asks the presenter to unfollow the bound user's id, with a FollowCancelFollowCallback
        // that holds this holder.
        FollowCancelFollowCallback callback =
                new FollowCancelFollowCallback(FollowHolder.this);
        mFollowPresenter.cancelFollow(getFragment(), getData().getUser().getUserId(), "", callback);
    }

    /**
     * 重置关注UI
     */
    final void resetFollowUI() {
        // Both branches write the text, the colour and the background, so a recycled row never
        // shows the previous user's state. For example, a followed user gets "已关注" in aaaaaa on a
        // white colour, and one not followed gets "关注" in fc6e27 on the attention drawable, then
        // the follow style. It always targets getRightState(), and being final and
        // package-private, other classes here can call it but subclasses cannot replace it.
        if (getData().getUser().isHasFollow()) {
            getRightState().setText("已关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_aaaaaa));
            getRightState().setBackgroundColor(getColor(R.color.live_ui_base_color_ffffff));
        } else {
            getRightState().setText("关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyFollowStyle(getRightState(), getFragment().getContext());
        }
    }

    @Override
    public void setleftUserLiving(TextView tvLiving) {
        // The badge is visible only while isHasShowing() is true; GONE in the other branch undoes
        // a badge set for an earlier row.
        if (getData().getUser().isHasShowing()) {
            tvLiving.setVisibility(View.VISIBLE);
        } else {
            tvLiving.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftUserHeadImg(CircleImageView mHeadImgCimg) {
        // The load is bound to the fragment's lifecycle, the default avatar covers both the
        // loading and failed states, and dontAnimate sets the image without a transition.
        com.bumptech.glide.Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(mHeadImgCimg);
    }

    @Override
    public void setLeftUserRanking(ImageView tvRanking) {
        // Rank images are never shown in this list.
        tvRanking.setVisibility(View.GONE);
    }

    @Override
    public void setLeftRelat(RelativeLayout relativeLayout) {

    }

    @Override
    public void onClickLeftRelat(RelativeLayout relativeLayout) {
        // A live user opens the live room with the user's room id, the user id and
        // FollowTabManager's order source. Otherwise the user is passed to interceptorManager, and
        // the click is ignored when it is null.
        if (getData().getUser().isHasShowing()) { // 正在直播，跳转直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowTabManager.getInstance().getOrderSource())
                    .start(getFragment());
        } else { // 不在直播
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onItemClickListener(View itemView) {
        // A row click routes exactly like a click on the left area.
        if (getData().getUser().isHasShowing()) { // 正在直播，跳转直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowTabManager.getInstance().getOrderSource())
                    .start(getFragment());
        } else { // 不在直播
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void setRightState(TextView tvState) {
        // A live user's button reads "去观看" with the go drawable and the watch style. Otherwise
        // resetFollowUI styles getRightState(), which reaches tvState only when the two are the
        // same view.
        if (getData().getUser().isHasShowing()) { // 正在直播，设置去观看
            tvState.setText("去观看");
            tvState.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            tvState.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_go_shape));
            ViewStyler.applyWatchStyle(tvState);
        } else { // 不在直播，设置跟随UI
            resetFollowUI();
        }
    }

    @Override
    public void onClickRightState(TextView tvState) {
        // A user who is not live is toggled by isHasFollow(): a followed user is unfollowed and
        // anyone else is followed. Nothing here changes the label; only resetFollowUI and
        // setRightState rewrite it.
        if (getData().getUser().isHasShowing()) { // 正在直播，跳转直播间
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowTabManager.getInstance().getOrderSource())
                    .start(getFragment());
        } else { // 不在直播，进行关注取消关注
            if (getData().getUser().isHasFollow()) { // 已经关注
                cancelFollow();
            } else { // 没有关注，点击关注
                follow();
            }
        }
    }

    @Override
    public void setMiddleUserName(TextView tvUserName) {
        tvUserName.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleFateValue(TextView tvFateValue) {
        // This row never shows a fate value, and the guard views below are hidden too.
        tvFateValue.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleUserProvince(TextView tvProviceName) {
        tvProviceName.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView tvTotalDuration) {
        tvTotalDuration.setVisibility(View.GONE); // 隐藏
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView tvResidueDuration) {
        tvResidueDuration.setVisibility(View.GONE); // 隐藏
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout linearGuard) {
        linearGuard.setVisibility(View.GONE); // 禁用剩余时间控件
    }

    @Override
    public void setMiddleUserTag(LinearLayout linearUserTag) {
        // 每一次加载数据，先清空再添加
        linearUserTag.removeAllViews();
        // 绘制轻服务标签
        for (int x = 0; x < getData().getUser().getServicesList().size(); x++) {
            // One ImageView is created per service in list order, using the fragment's activity,
            // so the fragment must be attached. An empty list adds no icons, and a null list
            // throws when size() is read.
            ImageView mTagImageView = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams mTagMarginParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToSizePx(getFragment().getActivity(), 15));
            // 设置标签间距
            mTagMarginParams.rightMargin = DensityUtils.dpToSpacingPx(getFragment().getActivity(), 3);
            // Each tag is 15 dp tall with a 3 dp right margin. Its width is 47 dp when the type
            // equals 100 and 15 dp otherwise; for example, types [3, 100] give a 15×15 tag, then a
            // 47×15 one.
            if (getData().getUser().getServicesList().get(x).getType() == 100) {
                mTagMarginParams.width = DensityUtils.dpToSizePx(getFragment().getActivity(), 47);
            } else {
                mTagMarginParams.width = DensityUtils.dpToSizePx(getFragment().getActivity(), 15);
            }
            mTagImageView.setLayoutParams(mTagMarginParams);
            // The sized view is added to the strip first, and its icon is then loaded into it
            // through a RoundedCornersTransformation made from 2 dp, 0 and all corners.
            linearUserTag.addView(mTagImageView);
            RoundedCornersTransformation transformation =
                    new RoundedCornersTransformation(DensityUtils.dpToSpacingPx(getFragment().getActivity(), 2), 0, RoundedCornersTransformation.CornerType.ALL);
            com.bumptech.glide.Glide.with(getFragment())
                    .load(getData().getUser().getServicesList().get(x).getServiceIcon())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                    .into(mTagImageView);
        }

        // Only when isHasStatus() is true is a "实名" tag added after the icons. It is 15 dp tall
        // and wrap-content wide, with centred white 10 sp text, 1 dp horizontal padding and the
        // real-name background.
        if (getData().getUser().isHasStatus()) {
            // 实名标签
            TextView mRealNameTextView = new TextView(getFragment().getActivity());
            mRealNameTextView.setText("实名");
            // 设置布局参数
            LinearLayout.LayoutParams mRealNameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToSizePx(getFragment().getActivity(), 15));
            mRealNameTextView.setLayoutParams(mRealNameParams);
            // 设置布局的 gravity
            mRealNameTextView.setGravity(Gravity.CENTER);
            mRealNameTextView.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            mRealNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mRealNameTextView.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            mRealNameTextView.setPadding(DensityUtils.dpToSizePx(getFragment().getActivity(), 1), 0, DensityUtils.dpToSizePx(getFragment().getActivity(), 1), 0);
            linearUserTag.addView(mRealNameTextView);
        }
    }
}
