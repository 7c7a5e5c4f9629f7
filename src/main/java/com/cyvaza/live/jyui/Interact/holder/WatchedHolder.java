/*
 * Fills one row of a watched-users list from the user held in a RankListBean and handles taps on
 * that row. Each setter overridden here gets a view from the base row holder and fills, shows or
 * hides it from getData().getUser(); the ranking image, fate value and guard block are always
 * hidden. Whether the user is currently showing decides both the look and the action. For such a
 * user, the row and the right-hand button open the live room. Otherwise the row goes to the
 * interceptor and the button toggles following through the holder's FollowPresenter. resetFollowUI
 * reads the follow flag each time it runs, so the button always mirrors the current data.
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
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.jyui.Interact.fragment.WatchedListFragment;
import com.cyvaza.live.jyui.Interact.manager.OrderSourceManager;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter;
import com.cyvaza.live.sdk.jy.ui.R;

public class WatchedHolder extends RankListRightLayoutViewHolder<WatchedListFragment, RankListBean> {

    /**
     * One presenter per holder, used by both follow and cancelFollow for their requests.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();


    public WatchedHolder(@NonNull Fragment mBaseFragment, @NonNull View itemView) {
        super(mBaseFragment, itemView);
    }

    @Override
    public void setLeftUserHeadImg(CircleImageView civAvatar) {
        // Both the placeholder and the error image are the default avatar, so an empty or failing
        // URL still leaves an image in the circle; dontAnimate turns off Glide's transition for
        // this view.
        com.bumptech.glide.Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(civAvatar);
    }

    @Override
    public void setLeftUserRanking(ImageView leftRanking) {
        leftRanking.setVisibility(View.GONE);
    }

    @Override
    public void setleftUserLiving(TextView textView) {
        // Both branches set visibility, so a recycled row never keeps the previous user's label
        // state.
        if (getData().getUser().isHasShowing()) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLeftRelat(RelativeLayout relativeLayout) {
    }

    @Override
    public void onClickLeftRelat(RelativeLayout relativeLayout) {
        // A showing user opens the live room with the room id, the user id as anchorUid and the
        // order source from OrderSourceManager; anyone else is passed to the interceptor, and
        // nothing happens when no interceptor is set.
        if (getData().getUser().isHasShowing()) {
            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", OrderSourceManager.getInstance().getOrderSource())
                    .navigate(getFragment());

        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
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
    public void setMiddleUserTag(LinearLayout middleUserBage) {
        // Badges are rebuilt on every bind, so old children are removed first; without this a
        // recycled row would pile the previous user's icons in front of the new ones.
        middleUserBage.removeAllViews();

        // One ImageView per service, each 15 dp high with a 3 dp right gap. The WRAP_CONTENT width
        // is always overwritten: type 100 gets a 47 dp wide slot and every other type a 15 dp
        // square.
        for (int j = 0; j < getData().getUser().getServicesList().size(); j++) {
            ImageView imageView = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dpToPx(getFragment().getActivity(), 15)
            );
            layoutParams.rightMargin = DensityUtils.dpToPixels(getFragment().getActivity(), 3);
            if (getData().getUser().getServicesList().get(j).getType() == 100) {
                layoutParams.width = DensityUtils.dpToPx(getFragment().getActivity(), 47);
            } else {
                layoutParams.width = DensityUtils.dpToPx(getFragment().getActivity(), 15);
            }
            imageView.setLayoutParams(layoutParams);
            middleUserBage.addView(imageView);

            // Each icon is drawn with 2 dp rounded corners on all four corners and is loaded into
            // the view that was just added.
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(DensityUtils.dpToPixels(getFragment().getActivity(), 2), 0, RoundedCornersTransformation.CornerType.ALL);
            com.bumptech.glide.Glide.with(getFragment())
                    .load(getData().getUser().getServicesList().get(j).getServiceIcon())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(roundedCornersTransformation))
                    .into(imageView);
        }
        // The text badge is 15 dp high with 10 sp white text and 1 dp side padding; it is appended
        // after the loop, so it always sits last in the row.
        if (getData().getUser().isHasStatus()) { // 实名
            TextView realName = new TextView(getFragment().getActivity());
            realName.setText("实名");
            realName.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dpToPx(getFragment().getActivity(), 15)
            ));
            realName.setGravity(Gravity.CENTER);
            realName.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            realName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            realName.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            realName.setPadding(DensityUtils.dpToPx(getFragment().getActivity(), 1),
                    0,
                    DensityUtils.dpToPx(getFragment().getActivity(), 1),
                    0);
            middleUserBage.addView(realName);
        }
    }

    @Override
    public void setMiddleFateValue(TextView middleFateValue) {
        middleFateValue.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuardLinear) {
        middleGuardLinear.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView textView) {
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView textView) {
    }

    @Override
    public void setRightState(TextView textView) {
        // A showing user gets the white go-watch button with the go shape and ViewStyler styling;
        // otherwise the button is drawn from the follow state.
        if (getData().getUser().isHasShowing()) {
            textView.setText("去观看");
            textView.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            textView.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_go_shape));
            ViewStyler.applyStyle(textView);
        } else {
            resetFollowUI();
        }
    }

    /**
     * Redraws the right-hand button from the follow flag alone and takes no view argument,
     * reaching the button through getRightState(). Followed gives grey text on plain white; not
     * followed gives orange text on the follow shape plus context-based styling.
     */
    public void resetFollowUI() {
        if (getData().getUser().isHasFollow()) {
            getRightState().setText("已关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_aaaaaa));
            // setBackgroundColor replaces any shape drawable set earlier, so a button that had the
            // go or follow shape loses it here.
            getRightState().setBackgroundColor(getColor(R.color.live_ui_base_color_ffffff));
        } else {
            getRightState().setText("关注");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment()
                    .getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyStyleWithContext(getRightState(), getFragment().getActivity());
        }
    }

    @Override
    public void onClickRightState(TextView rightState) {
        // Unlike the row click, this route sends no orderSource. For a user who is not showing,
        // the current follow flag picks between cancelling and following.
        if (getData().getUser().isHasShowing()) {

            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .navigate(getFragment());

        } else {
            //执行关注逻辑
            if (getData().getUser().isHasFollow()) {
                //取关
                cancelFollow();
            } else {
                //关注
                follow();
            }
        }
    }

    @Override
    public void onItemClickListener(View indexView) {
        // Same routing as onClickLeftRelat, including the orderSource parameter and the null check
        // on the interceptor.
        if (getData().getUser().isHasShowing()) {

            RouteBuilder.create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", OrderSourceManager.getInstance().getOrderSource())
                    .navigate(getFragment());

        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    /**
     * 关注主播
     */
    public void follow() {

        // A new listener wrapping this holder is made per request; the request carries the user id
        // and an empty string.
        FollowListener followListener = new FollowListener(this);
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", followListener);

    }

    /**
     * 取消关注
     */
    public void cancelFollow() {
        // Mirrors follow: a new listener per request, with the same user id and empty string.
        CancelFollowListener cancelListener = new CancelFollowListener(this);
        mFollowPresenter.cancelFollow(getFragment(), getData().getUser().getUserId(), "", cancelListener);
    }

}
