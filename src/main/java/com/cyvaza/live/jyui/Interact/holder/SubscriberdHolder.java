/*
 * Binds one subscription-list row from a RankListBean with the same slot setters as the guard
 * list; the guard-duration slots are hidden or left empty. The right button depends on the live
 * flag and the follow flag. A live user gets "去观看", and anyone else gets a follow or followed
 * button. Tapping it either opens the live room or sends a follow or unfollow request through a
 * FollowPresenter owned by the holder. Row and left-block taps go to the live room with the
 * subscribe order source, or to the interceptor when the user is not live.
 */
package com.cyvaza.live.jyui.Interact.holder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.jyui.Interact.helper.SubscribeSourceHelper;
import com.cyvaza.live.jyui.Interact.fragment.SubscriberListFragment;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.jy.ui.R;

public class SubscriberdHolder extends RankListRightLayoutViewHolder<SubscriberListFragment, RankListBean> {

    /**
     * One presenter per holder, through which follow and cancelFollow both send their requests.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public SubscriberdHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void setLeftUserHeadImg(CircleImageView leftUserHeadImg) {
        // The default avatar serves as both placeholder and error image, and dontAnimate disables
        // the transition.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(leftUserHeadImg);
    }

    @Override
    public void setLeftUserRanking(ImageView leftUserRanking) {
        leftUserRanking.setVisibility(View.GONE);
    }

    @Override
    public void setleftUserLiving(TextView leftUserLiving) {
        // Both branches set visibility, so no earlier row's badge state survives a rebind.
        if (getData().getUser().isHasShowing()) {
            leftUserLiving.setVisibility(View.VISIBLE);
        } else {
            leftUserLiving.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleUserName(TextView middleUserName) {
        middleUserName.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleUserProvince(TextView middleUserProvince) {
        middleUserProvince.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleUserTag(LinearLayout middleUserTag) {
        // Cleared first because each call adds new child views; otherwise a rebind would append a
        // second set of tags.
        middleUserTag.removeAllViews();
        // 用户标签列表
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            ImageView iv = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams ivlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(getFragment().getActivity(), 15));
            ivlParams.rightMargin = DensityUtils.dp2px(getFragment().getActivity(), 3);

            // Type 100 icons are 47 dp wide and all others 15 dp, every one 15 dp tall with a 3 dp
            // right margin. For example, types 100 and 3 take 47 + 3 + 15 + 3 = 68 dp.
            if (getData().getUser().getServicesList().get(i).getType() == 100) {
                ivlParams.width = DensityUtils.dip2px(getFragment().getActivity(), 47);
            } else {
                ivlParams.width = DensityUtils.dip2px(getFragment().getActivity(), 15);
            }
            iv.setLayoutParams(ivlParams);
            middleUserTag.addView(iv);

            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(DensityUtils.dp2px(getFragment().getActivity(), 2), 0, RoundedCornersTransformation.CornerType.ALL);

            Glide.with(getFragment())
                    .load(getData().getUser().getServicesList().get(i).getServiceIcon())
                    .apply(RequestOptions.bitmapTransform(roundedCornersTransformation))
                    .into(iv);
        }

        // The real-name badge is appended last, after every service icon, at the same 15 dp
        // height.
        if (getData().getUser().isHasStatus()) {
            TextView textView = new TextView(getFragment().getActivity());
            textView.setText("实名");
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(getFragment().getActivity(), 15));
            textView.setLayoutParams(params1);
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            textView.setPadding(DensityUtils.dip2px(getFragment().getActivity(), 1), 0,
                    DensityUtils.dip2px(getFragment().getActivity(), 1), 0);
            middleUserTag.addView(textView);
        }
    }

    @Override
    public void setMiddleFateValue(TextView middleFateValue) {
        // The expiry text and guard block are hidden on every bind, and the two duration setters
        // below do nothing.
        middleFateValue.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuardLinear) {
        middleGuardLinear.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView middleGuardTotalDuration) {
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView middleGuardResidueDuration) {
    }

    @Override
    public void setRightState(TextView rightState) {
        if (getData().getUser().isHasShowing()) {
            rightState.setText("去观看");
            rightState.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            rightState.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_go_shape));
            ViewStyler.applyStyle(rightState);
        } else {
            resetFollowUI();
        }
    }

    /**
     * 设置关注UI
     */
    public void resetFollowUI() {
        // A followed user gets grey "已关注" on a plain white background color, which replaces any
        // drawable set earlier, and no ViewStyler call. An unfollowed user gets orange "关注" on the
        // outline shape, styled with the activity.
        if (getData().getUser().isHasFollow()) {
            getRightState().setText("已关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_aaaaaa));
            getRightState().setBackgroundColor(getColor(R.color.live_ui_base_color_ffffff));
        } else {
            getRightState().setText("关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyStyle(getRightState(), getFragment().getActivity());
        }

    }

    /**
     * 关注
     */
    public void follow() {
        // Sends the follow request for the row's user id with an empty third argument.
        // FollowCallback, built with this holder, receives the result.
        FollowCallback callback = new FollowCallback(this);
        // 开始请求，调用关注
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", callback);
    }

    /**
     * 取消关注
     */
    public void cancelFollow() {
        // Mirrors follow for the unfollow request, with CancelFollowCallback receiving this
        // holder.
        CancelFollowCallback callback = new CancelFollowCallback(this);
        // 开始请求，调用取消关注
        mFollowPresenter.cancelFollow(getFragment(), getData().getUser().getUserId(), "", callback);
    }

    @Override
    public void setLeftRelat(RelativeLayout leftRelat) {

    }

    @Override
    public void onClickLeftRelat(RelativeLayout view) {
        // Same routing as onItemClickListener. When the user is not live and no interceptorManager
        // is set, the tap does nothing.
        if (getData().getUser().isHasShowing()) {
            // The order source comes from the SubscribeSourceHelper singleton, read at tap time.
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", SubscribeSourceHelper.getInstance().getOrderSource())
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickRightState(TextView view) {
        // Unlike the row and left-block routes, this one sends only the room id and anchor uid,
        // with no orderSource. When the user is not live, the current follow flag picks the
        // request: cancelFollow if followed, follow if not. The button is not restyled in this
        // method.
        if (getData().getUser().isHasShowing()) {
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .navigate(getFragment());
        } else {
            if (getData().getUser().isHasFollow()) {
                cancelFollow();
            } else {
                follow();
            }
        }
    }

    @Override
    public void onItemClickListener(View view) {
        // This is the whole-row tap: the live room with the order source, or the interceptor when
        // the user is not live.
        if (getData().getUser().isHasShowing()) {
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", SubscribeSourceHelper.getInstance().getOrderSource())
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }
}
