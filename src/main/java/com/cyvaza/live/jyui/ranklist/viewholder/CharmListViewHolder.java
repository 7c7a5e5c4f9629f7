/*
 * Binds one rank-list row to a RankListBean and its user: avatar, top-three medal, live marker,
 * names, province, service icons with an optional badge, and a right-hand button. Each overridden
 * set method fills one view from getData(), and every click handler branches on isHasShowing. A
 * live user opens the LSDKLiveRoom route with roomId and anchorUid. For other users the right
 * button follows or unfollows through this holder's FollowPresenter, and other taps go to
 * interceptorManager when it is set. All methods assume a bean with a non-null user is bound.
 */
package com.cyvaza.live.jyui.ranklist.viewholder;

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
import syvelio.mage.logging.LogUtil;
import syvelio.mage.route.builder.RouteBuilder;
import syvelio.mage.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.jyui.ranklist.JYLiveCharmListFragment;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.tracking.PageSourceHelper;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 魅力榜
 */
public class CharmListViewHolder extends RankListRightLayoutViewHolder<JYLiveCharmListFragment, RankListBean> {

    /************************************************
     * 第一部分：基本业务逻辑
     ************************************************/

    /**
     * 直播关注的逻辑处理类
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    /**
     * The fragment passed here is what later routing, Glide loads, resource lookups and follow
     * requests use.
     */
    public CharmListViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 关注
     */
    public void follow() {
        //关注回调
        CharmFollowCallback charmFollowCallback = new CharmFollowCallback(this);

        // The user id is read from the bean bound at tap time, so the request targets whichever
        // user this row shows then; the callback is built around this holder.
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", charmFollowCallback);
    }

    /**
     * 取消关注
     */
    public void cancelFollow() {
        //取关回调
        CharmCancelFollowCallback charmCancelFollowCallback = new CharmCancelFollowCallback(this);

        // Same shape as follow(), with the cancel request and its own callback.
        mFollowPresenter.cancelFollow(getFragment(), getData().getUser().getUserId(), "", charmCancelFollowCallback);
    }

    /************************************************
     * 第二部分：基本UI逻辑
     ************************************************/

    /**
     * 重置关注状态UI
     */
    public void resetFollowUI() {
        // Both branches rewrite text, text color and background so a recycled row carries nothing
        // over; only the not-followed branch gets the follow drawable and ViewStyler's follow
        // style.
        if (getData().getUser().isHasFollow()) {
            getRightState().setText("");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_aaaaaa));
            getRightState().setBackgroundColor(getColor(R.color.live_ui_base_color_ffffff));
        } else {
            getRightState().setText("");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyFollowStyle(getRightState(), getFragment().getActivity());
        }
    }

    @Override
    public void onClickRightState(TextView rightState) {
        // Live users get a shortcut into the room, and this route carries no orderSource, unlike
        // the row and left-area taps; otherwise the follow flag picks the action, so repeated taps
        // repeat it until isHasFollow changes.
        if (getData().getUser().isHasShowing()) {
            RouteBuilder.build("LSDKLiveRoom")
                    .withString("roomId", getData().getUser().getRoomId())
                    .withString("anchorUid", getData().getUser().getUserId())
                    .navigate(getFragment());
        } else {
            //是否关注状态
            if (getData().getUser().isHasFollow()) {
                //已经关注状态 - 需要取消关注
                cancelFollow();
            } else {
                //未关注状态 - 需要关注
                follow();
            }
        }
    }

    @Override
    public void onItemClickListener(View itemClick) {
        // Live users open the room with orderSource from PageSourceHelper under this fragment's
        // name; for others the user goes to interceptorManager, and the tap does nothing if it is
        // null.
        if (getData().getUser().isHasShowing()) {
            LogUtil.e("", PageSourceHelper.getSource(getFragment().getActivity(), "JYLiveCharmListFragment"));
            RouteBuilder.build("LSDKLiveRoom")
                    .withString("roomId", getData().getUser().getRoomId())
                    .withString("anchorUid", getData().getUser().getUserId())
                    .withString("orderSource", PageSourceHelper.getSource(getFragment().getActivity(), "JYLiveCharmListFragment"))
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickLeftRelat(RelativeLayout layout) {
        // Same branching as onItemClickListener, so the left area and the whole row lead to the
        // same place.
        if (getData().getUser().isHasShowing()) {
            RouteBuilder.build("LSDKLiveRoom")
                    .withString("roomId", getData().getUser().getRoomId())
                    .withString("anchorUid", getData().getUser().getUserId())
                    .withString("orderSource", PageSourceHelper.getSource(getFragment().getActivity(), "JYLiveCharmListFragment"))
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void setRightState(TextView rightState) {
        // Live users get the go drawable and style on the passed view; others fall through to
        // resetFollowUI, which styles the view from getRightState().
        if (getData().getUser().isHasShowing()) {
            rightState.setText("");
            rightState.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            rightState.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_go_shape));
            ViewStyler.applyGoStyle(rightState);
        } else {
            resetFollowUI();
        }
    }

    @Override
    public void setleftUserLiving(TextView leftUserliving) {
        // Both branches set visibility because a recycled row keeps what the previous user left.
        if (getData().getUser().isHasShowing()) {
            leftUserliving.setVisibility(View.VISIBLE);
        } else {
            leftUserliving.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftUserHeadImg(CircleImageView leftUserHeadImg) {
        // The default avatar covers both loading and failure, and dontAnimate drops Glide's
        // transition so the image appears without a fade.
        Glide.with(getFragment()).load(getData().getUser().getAvatarUrl()).placeholder(R.drawable.live_ui_base_icon_default_avatar).error(R.drawable.live_ui_base_icon_default_avatar).dontAnimate().into(leftUserHeadImg);
    }

    /**
     * Medals follow the adapter position, not a bean field: position 1, for example, shows no2.
     * Position 3 and beyond, and NO_POSITION (-1) when the holder is not bound, hide the medal.
     */
    @Override
    public void setLeftUserRanking(ImageView leftUserRanking) {
        //榜单
        if (getAdapterPosition() == 0) {
            leftUserRanking.setVisibility(View.VISIBLE);
            leftUserRanking.setImageResource(R.drawable.live_ui_base_icon_no1);
        } else if (getAdapterPosition() == 1) {
            leftUserRanking.setVisibility(View.VISIBLE);
            leftUserRanking.setImageResource(R.drawable.live_ui_base_icon_no2);
        } else if (getAdapterPosition() == 2) {
            leftUserRanking.setVisibility(View.VISIBLE);
            leftUserRanking.setImageResource(R.drawable.live_ui_base_icon_no3);
        } else {
            leftUserRanking.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleFateValue(TextView middleUserLevel) {
        // Shows the bean-level nickname, not the user nickname that setMiddleUserName shows.
        middleUserLevel.setVisibility(View.VISIBLE);
        middleUserLevel.setText(getData().getNickname());
    }

    /**
     * Left empty, as are the two guard duration setters, so those views keep whatever state they
     * already had.
     */
    @Override
    public void setLeftRelat(RelativeLayout layout) {

    }

    @Override
    public void setMiddleGuardTotalDuration(TextView middleGuardTotalDuration) {

    }

    @Override
    public void setMiddleGuardResidueDuration(TextView middleGuardResidueDuration) {

    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuardLinear) {

        middleGuardLinear.setVisibility(View.GONE);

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
        // Clears views from the previous bind; without it a recycled row would stack icons from
        // earlier users. With an empty services list only the badge, if any, is added.
        middleUserTag.removeAllViews();
        //图标
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            ImageView imageView = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2pxLayout(getFragment().getActivity(), 15));
            //设置右margin
            params.rightMargin = DensityUtils.dp2px(getFragment().getActivity(), 3);
            //类型为 100 的服务图标使用更宽的宽度
            if (getData().getUser().getServicesList().get(i).getType() == 100) {
                // Example: services of type 100 and 7 give a 47dp and a 15dp icon, each followed
                // by a 3dp margin, 68dp in all.
                params.width = DensityUtils.dp2pxLayout(getFragment().getActivity(), 47);
            } else {
                params.width = DensityUtils.dp2pxLayout(getFragment().getActivity(), 15);
            }
            imageView.setLayoutParams(params);
            middleUserTag.addView(imageView);
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(DensityUtils.dp2px(getFragment().getActivity(), 2), 0, RoundedCornersTransformation.CornerType.ALL);
            // Each icon view is added and sized before its image loads, so the row layout comes
            // from these params, not the image; each gets a 2dp rounded-corner transform.
            Glide.with(getFragment()).load(getData().getUser().getServicesList().get(i).getServiceIcon())
                    .apply(RequestOptions.bitmapTransform(roundedCornersTransformation)).into(imageView);
        }
        //徽章
        if (getData().getUser().isHasStatus()) {
            // Added after the loop, so the badge always sits last; it shares the 15dp height and
            // wraps its width.
            TextView textView = new TextView(getFragment().getActivity());
            textView.setText("");
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2pxLayout(getFragment().getActivity(), 15)));
            textView.setGravity(Gravity.CENTER);
            textView.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            textView.setPadding(DensityUtils.dp2pxLayout(getFragment().getActivity(), 1), 0, DensityUtils.dp2pxLayout(getFragment().getActivity(), 1), 0);
            middleUserTag.addView(textView);
        }
    }
}
