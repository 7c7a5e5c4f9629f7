/*
 * Binds one guard-list row to the holder's current RankListBean and routes taps on it. Two values
 * steer almost every branch: whether the user is live, and the remaining guard days, a string
 * parsed on each use. A live user gets a watch label, and every tap target opens the live room
 * with GiftRankManager's order source. Otherwise the day count picks the expired text, the guard
 * panel and the right button's label. Each setter reads getData() when it runs, so it reflects
 * whichever bean is bound then.
 */
package com.cyvaza.live.sdk.ui.Interact.holder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.jump.builder.WebJumpBuilder;

import com.bumptech.glide.load.resource.bitmap.e;
import com.cyvaza.live.sdk.ui.Interact.manager.GiftRankManager;
import com.cyvaza.live.sdk.ui.Interact.fragment.GuardListFragment;
import com.cyvaza.live.sdk.ui.common.presenter.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.intercepter.follow.FollowInterceptor;
import com.cyvaza.live.sdk.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class GuardHolder extends RankListRightLayoutViewHolder<GuardListFragment, RankListBean> {

    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public GuardHolder(@NonNull Fragment fragment, @NonNull View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void setRightState(TextView rightState) {
        // Live users get the white 去观看 label on the go shape. Any other user gets the guard label
        // from resetFollowUI, which draws on getRightState() rather than on this parameter.
        if (getData().getUser().isHasShowing()) {
            rightState.setText("去观看");
            rightState.setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_ffffff));
            rightState.setBackground(getFragment().getResources().getDrawable(com.cyvaza.live.sdk.ui.R.drawable.live_ui_ranklist_right_go_shape));
        }else{
            resetFollowUI();
        }
    }

    @Override
    public void onClickRightState(TextView rightState) {
        if (getData().getUser().isHasShowing()) {
            // A live user's right button opens the live room, passing room id, anchor uid and the
            // order source held by the GiftRankManager singleton.
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource",GiftRankManager.getInstance().getOrderSource())
                    .jump(getFragment());
        } else if(Integer.parseInt(getData().getGuardResidueDays()) > 0){// 剩余天数是否大于0
            //继续守护
            FollowInterceptor followInterceptor = new FollowInterceptor();
            // With days left the label reads 继续守护. This branch and the next both give a new
            // FollowInterceptor the fragment, an empty string and the anchor's id, so only the
            // label differs. A day string that is not a decimal integer makes parseInt throw.
            followInterceptor.intercept(getFragment(), "", getData().getUser().getUserId());
        }else {
            //守护TA
            FollowInterceptor followInterceptor = new FollowInterceptor();
            followInterceptor.intercept(getFragment(), "", getData().getUser().getUserId());
        }
    }

    @Override
    public void onItemClickListener(View rootView) {
        // A tap on the row routes exactly like a tap on the left area: live users open the room,
        // others go to the interceptor.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource",GiftRankManager.getInstance().getOrderSource())
                    .jump(getFragment());
        } else {
            // interceptorManager is inherited and may be null, in which case a tap on a non-live
            // row does nothing; otherwise it gets the fragment and the whole user.
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickLeftRelat(RelativeLayout leftRelatiavlt) {
        // Same routing as a row tap, so the avatar area and the row body act alike.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource",GiftRankManager.getInstance().getOrderSource())
                    .jump(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void setLeftRelat(RelativeLayout leftRelatiavlt) {

    }

    @Override
    public void setLeftUserHeadImg(CircleImageView leftUserHeadImg) {
        // Glide ties the request to the fragment's lifecycle and shows the default avatar while
        // loading and on failure. dontAnimate skips the transition into the circular view.
        com.bumptech.glide.Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .error(com.cyvaza.live.sdk.ui.R.drawable.live_ui_icon_default_avatar)
                .placeholder(com.cyvaza.live.sdk.ui.R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(leftUserHeadImg);
    }

    @Override
    public void setLeftUserRanking(ImageView leftUserRanking) {
        leftUserRanking.setVisibility(View.GONE);
    }

    @Override
    public void setleftUserLiving(TextView leftUserLiving) {
        // Both branches set visibility, so the badge follows isHasShowing alone and never the
        // view's earlier state.
        if (getData().getUser().isHasShowing()) {
            leftUserLiving.setVisibility(View.VISIBLE);
        }else{
            leftUserLiving.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleUserName(TextView middleTitle) {
        middleTitle.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleUserProvince(TextView middleContent) {
        middleContent.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleUserTag(LinearLayout middleTag) {
        // Clearing first keeps repeated binds on the same container from stacking tags from
        // earlier data.
        middleTag.removeAllViews();
        // One icon per service; an empty list adds none, leaving only the real-name badge if the
        // user has one.
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            //View
            ImageView tagImg = new ImageView(getFragment().getActivity());

            //LayoutParams
            LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dpToPx(getFragment().getActivity(), 15)
            );
            // Every tag is 15dp tall with a 3dp gap after it.
            layoutPrams.rightMargin = DensityUtil.dpToPixelSize(getFragment().getActivity(), 3);

            // Type 100 gets a 47dp-wide slot and any other type a 15dp square. For example, types
            // 100 and 7 give a 47dp icon, a 3dp gap, a 15dp icon and another 3dp gap.
            if (getData().getUser().getServicesList().get(i).getType() == 100) {
                layoutPrams.width = DensityUtil.dpToPx(getFragment().getActivity(), 47);
            } else {
                layoutPrams.width = DensityUtil.dpToPx(getFragment().getActivity(), 15);
            }

            tagImg.setLayoutParams(layoutPrams);
            // The view joins the container before its image loads, so tags keep list order even
            // while their images are still pending.
            middleTag.addView(tagImg);

            //开始加载图片
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(
                    getFragment().getActivity(),
                    DensityUtil.dpToPixelSize(getFragment().getActivity(), 2),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
            );

            com.bumptech.glide.i.a(getFragment())
                    .a(getData().getUser().getServicesList().get(i).getServiceIcon())
                    .l()
                    .a(new e(getFragment().getActivity()), roundedCornersTransformation)
                    .a(tagImg);
        }

        // The real-name badge is added after the loop, so it is always the last child; for
        // example, two services plus this flag give three children.
        if (getData().getUser().isHasStatus()) {// 是否实名认证
            TextView cerification = new TextView(getFragment().getActivity());
            cerification.setText("实名");

            //LayoutParams
            LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dpToPx(getFragment().getActivity(), 15)
            );
            cerification.setLayoutParams(layoutPrams);
            cerification.setGravity(Gravity.CENTER);

            cerification.setBackground(getFragment().getResources().getDrawable(com.cyvaza.live.sdk.ui.R.drawable.live_ui_visit_card_realname_bg));
            cerification.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            cerification.setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_ffffff));
            cerification.setPadding(DensityUtil.dpToPx(getFragment().getActivity(), 1), 0, DensityUtil.dpToPx(getFragment().getActivity(), 1), 0);

            middleTag.addView(cerification);
        }
    }

    @Override
    public void setMiddleFateValue(TextView middleContent) {
        // Only an exact zero shows 已超期限: "0" shows it, while "5" and "-1" both hide it.
        if (Integer.parseInt(getData().getGuardResidueDays()) == 0) {// 剩余天数是否为0
            middleContent.setText("已超期限");
            middleContent.setVisibility(View.VISIBLE);
        }else{
            middleContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuard) {
        // The guard panel needs a positive count, so it never appears together with the expired
        // text, and a negative count hides both.
        if (Integer.parseInt(getData().getGuardResidueDays()) > 0) {// 剩余天数是否大于0
            middleGuard.setVisibility(View.VISIBLE);
        }else{
            middleGuard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView middleGuardContentFirst) {
        // The total-months text is filled but the view stays hidden, so it never shows.
        middleGuardContentFirst.setVisibility(View.GONE);
        middleGuardContentFirst.setText("已开通" + getData().getGuardTotalMonths() + "个月");
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView middleGuardContentSecond) {
        // For "30" this reads 还可以守护30天; the raw string is inserted as received.
        middleGuardContentSecond.setVisibility(View.VISIBLE);
        middleGuardContentSecond.setText("还可以守护" + getData().getGuardResidueDays() + "天");
    }

    /**
     * Draws the right button for non-live users on the holder's own right-state view. Both states
     * use orange text on the atten shape and differ only in label: "5" gives 继续守护, while "0" or
     * "-3" gives 守护TA.
     */
    private void resetFollowUI() {
        if (Integer.parseInt(getData().getGuardResidueDays()) > 0) {// 剩余天数是否大于0
            //继续守护
            getRightState().setText("继续守护");
            getRightState().setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(com.cyvaza.live.sdk.ui.R.drawable.live_ui_ranklist_right_atten_shape));
        }else{
            // 守护TA
            getRightState().setText("守护TA");
            getRightState().setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(com.cyvaza.live.sdk.ui.R.drawable.live_ui_ranklist_right_atten_shape));
        }
    }
}
