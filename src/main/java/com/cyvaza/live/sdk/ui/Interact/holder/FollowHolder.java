/*
 * Binds one RankListBean row of the FollowListFragment list into the shared rank-list row layout.
 * The avatar, name, province, living marker, service icons and real-name badge come from the
 * bean's user, and the fate and guard views are hidden. A right-hand button shows go-watch for a
 * showing user and follow or followed for anyone else. Clicks open the live room through
 * WebJumpBuilder, using the order source from the FollowInteractManager singleton. When the user
 * is not showing, a FollowPresenter toggles follow state, or interceptorManager receives the user.
 * Follow replies update the bean captured at click time and redraw only if the holder still shows
 * it.
 */
package com.cyvaza.live.sdk.ui.Interact.holder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.glide.RoundedCornersTransformation.CornerType;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.utils.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.sdk.ui.Interact.manager.FollowInteractManager;
import com.cyvaza.live.sdk.ui.Interact.fragment.FollowListFragment;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.follow.FollowCallback;
import com.cyvaza.live.sdk.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class FollowHolder extends RankListRightLayoutViewHolder<FollowListFragment, RankListBean> {

    /**
     * A single presenter serves every follow and unfollow this holder sends, across all the rows
     * it is bound to over time.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    /**
     * 初始化方法，方便绑定对应的View
     */
    public FollowHolder(@NonNull Fragment activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void setLeftRelat(RelativeLayout relatView) {

    }

    @Override
    public void setLeftUserHeadImg(CircleImageView UserHeadImg) {

        // The placeholder and error image are the same default avatar, so a recycled row does not
        // keep the previous user's picture during loading or after a failed load; dontAnimate
        // skips Glide's fade.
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
        // Visible only while isHasShowing is true, matching the flag that makes clicks go to the
        // live room.
        if (getData().getUser().isHasShowing()) {
            view.setVisibility(View.VISIBLE);
        } else {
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
        // The holder is rebound to different rows, so old children are removed first; otherwise
        // each bind would add another set of icons.
        linearLayout.removeAllViews();
        // One 15dp-high icon with a 3dp right margin per service. Type 100 gets a 47dp width and
        // every other type a 15dp width, so three services of types [5, 100, 5] lay out as 15dp,
        // 47dp and 15dp wide icons. No services means no icons.
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            ImageView imageView = new ImageView(getFragment().getActivity());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getFragment().getActivity(), 15.0f));
            layoutParams.rightMargin = DensityUtil.dip2px(getFragment().getActivity(), 3.0f);
            if (getData().getUser().getServicesList().get(i).getType() == 100) {
                layoutParams.width = DensityUtil.dp2px(getFragment().getActivity(), 47.0f);
            } else {
                layoutParams.width = DensityUtil.dp2px(getFragment().getActivity(), 15.0f);
            }
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
            int radius = DensityUtil.dip2px(getFragment().getActivity(), 2.0f);
            // A 2dp radius on all corners, applied to each icon after the first transformation in
            // the array below.
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(getFragment().getActivity(), radius, 0, cornerType);
            Glide.with(getFragment())
                    .load(getData().getUser().getServicesList().get(i).getServiceIcon())
                    .l()
                    .a(new Transformation[]{new e(getFragment().getActivity()), roundedCornersTransformation})
                    .into(imageView);
        }

        // Added after the loop, so the badge always follows the last service icon and matches its
        // 15dp height.
        if (getData().getUser().isHasStatus()) {
            TextView tvRename = new TextView(getFragment().getActivity());
            tvRename.setText("实名");
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(getFragment().getActivity(), 15.0f));
            tvRename.setLayoutParams(layoutParams);
            tvRename.setGravity(Gravity.CENTER);
            tvRename.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_visit_card_realname_bg));
            tvRename.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
            tvRename.setTextColor(getColor(R.color.live_ui_color_ffffff));
            tvRename.setPadding(DensityUtil.dp2px(getFragment().getActivity(), 1.0f),0,DensityUtil.dp2px(getFragment().getActivity(), 1.0f),0);
            linearLayout.addView(tvRename);
        }
    }

    @Override
    public void setMiddleFateValue(TextView FateValue) {
        // This list has no use for the fate value or the guard views, so each of these four
        // overrides hides its view rather than leaving the layout default.
        FateValue.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout guardLinear) {

        guardLinear.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView Guard) {

        Guard.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView ResidueDuration) {

        ResidueDuration.setVisibility(View.GONE);
    }

    @Override
    public void setRightState(TextView rightState) {
        // The showing flag decides first; only users who are not showing get the follow or
        // followed look from resetFollowUI.
        if (getData().getUser().isHasShowing()) {
            rightState.setText("去观看");
            rightState.setTextColor(getColor(R.color.live_ui_color_ffffff));
            rightState.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_ranklist_right_go_shape));
        } else {
            resetFollowUI();
        }
    }

    @Override
    public void onClickRightState(TextView v) {
        // The order matches setRightState: live room first, then unfollow when isHasFollow is
        // true, otherwise follow. A live user's button therefore never changes follow state.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowInteractManager.getInstance().getOrderSource())
                    .go(getFragment());
        } else if (getData().getUser().isHasFollow()) {
            cancelFollow();
        } else {
            follow();
        }
    }

    @Override
    public void onItemClickListener(View v) {
        // Opens the live room for a showing user; for anyone else the user is passed to
        // interceptorManager, and the tap is ignored if it is null.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowInteractManager.getInstance().getOrderSource())
                    .go(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.handleUserClick(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickLeftRelat(RelativeLayout relatView) {
        // Routes exactly like onItemClickListener, so the left block and the whole row give the
        // same result.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", FollowInteractManager.getInstance().getOrderSource())
                    .go(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.handleUserClick(getFragment(), getData().getUser());
            }
        }
    }

    /**
     * 重置关注判断
     */
    private void resetFollowUI() {
        // Writes through getRightState() so that callbacks without a view argument can reuse it.
        // Followed users get the aaaaaa text color on a white background color; others get the
        // fc6e27 text color on the attention shape.
        if (getData().getUser().isHasFollow()) {
            getRightState().setText("已关注");
            getRightState().setTextColor(getColor(R.color.live_ui_color_aaaaaa));
            getRightState().setBackgroundColor(getColor(R.color.live_ui_color_ffffff));
        } else {
            getRightState().setText("关注");
            getRightState().setTextColor(getColor(R.color.live_ui_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_ranklist_right_atten_shape));
        }
    }

    /**
     * 关注
     */
    private void follow() {
        // The bean is kept so the reply applies to the user who was tapped, even if scrolling
        // rebinds this holder first.
        final RankListBean bean = getData();
        FollowCallback callback = new FollowCallback() {
            @Override
            public void onSuccess(String message) {
                // The flag is stored on the kept bean in any case, so the row is right the next
                // time it is bound. The redraw happens only when getData() is still that same
                // object, so a reused holder's new row is left alone. Only onSuccess is
                // overridden, so the state changes only on success.
                bean.getUser().setHasFollow(true);
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", callback);
    }

    /**
     * 取关
     */
    private void cancelFollow() {
        // Works like follow() with the flag set to false on success.
        final RankListBean bean = getData();
        FollowCallback callback = new FollowCallback() {
            @Override
            public void onSuccess(String message) {
                bean.getUser().setHasFollow(false);
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        mFollowPresenter.cancelFollow(getFragment(), getData().getUser().getUserId(), "", callback);
    }
}
