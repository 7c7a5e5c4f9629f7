/*
 * Binds one guard-list row from a RankListBean by overriding the slot setters of
 * RankListRightLayoutViewHolder. Those slots are the avatar, live badge, name, province, service
 * tags, guard-duration texts and a right-hand action button. Most branches depend on two values:
 * whether the user is live (isHasShowing) and the guard-day count. That count arrives as a string
 * and is parsed again in every method that needs it. When the user is live, taps go to the live
 * room with the guard order source. Otherwise, row and left-block taps go to the inherited
 * interceptor and the button opens a chat.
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
import com.cyvaza.live.jyui.Interact.helper.GuardSourceHelper;
import com.cyvaza.live.jyui.Interact.fragment.GuardListFragment;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.follow.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.support.page.starter.ChatStarter;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.jy.ui.R;

public class GuardHolder extends RankListRightLayoutViewHolder<GuardListFragment, RankListBean> {

    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public GuardHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void setLeftUserHeadImg(CircleImageView leftUserHeadImg) {
        // The default avatar serves as both the loading placeholder and the error image, and
        // dontAnimate turns off Glide's transition so the image is set without a fade.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(leftUserHeadImg);
    }

    @Override
    public void setLeftUserRanking(ImageView leftUserRanking) {
        // This list has no ranking badge, so it is hidden on every bind.
        leftUserRanking.setVisibility(View.GONE);
    }

    @Override
    public void setleftUserLiving(TextView leftUserLiving) {
        // Both branches set visibility, so a reused view never keeps the previous row's badge
        // state.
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
        // Clearing first is required because each call creates fresh child views; without it,
        // binding the same container again would append a second full set of tags.
        middleUserTag.removeAllViews();
        // 用户标签列表
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            ImageView iv = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams ivlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(getFragment().getActivity(), 15));
            ivlParams.rightMargin = DensityUtils.dp2px(getFragment().getActivity(), 3);

            // Type 100 gets a 47 dp wide slot and any other type a 15 dp square, all 15 dp tall
            // with a 3 dp right margin. For example, types 100, 5 and 7 take 47 + 3 + 15 + 3 + 15
            // + 3 = 86 dp before the badge.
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

        // The real-name badge is added after every service icon, so it always ends the tag row. It
        // matches their 15 dp height and uses 10 sp white text with 1 dp side padding.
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
        // A null or non-numeric guard-day string makes Integer.parseInt throw
        // NumberFormatException here and in every other guard-day check. The expiry text appears
        // only for exactly 0, so a negative count hides both it and the guard block.
        if (Integer.parseInt(getData().getGuardDays()) == 0) {
            middleFateValue.setText("已超期限");
            middleFateValue.setVisibility(View.VISIBLE);
        } else {
            middleFateValue.setVisibility(View.GONE);
        }

    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuardLinear) {
        // The block is shown only for a count above 0, so it and the expiry text are never visible
        // together. For example, "12" shows this block and "0" shows the expiry text.
        if (Integer.parseInt(getData().getGuardDays()) > 0) {
            middleGuardLinear.setVisibility(View.VISIBLE);
        } else {
            middleGuardLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView middleGuardTotalDuration) {
        // The month text is still filled in, although the view is hidden on every bind.
        middleGuardTotalDuration.setVisibility(View.GONE);
        middleGuardTotalDuration.setText("已开通" + getData().getGuardMonths() + "个月");
    }

    @Override
    public void setMiddleGuardResidueDuration(TextView middleGuardResidueDuration) {
        // The view is made visible on every bind and shows the raw day string. For example, "12"
        // gives 还可以守护12天.
        middleGuardResidueDuration.setVisibility(View.VISIBLE);
        middleGuardResidueDuration.setText("还可以守护" + getData().getGuardDays() + "天");
    }

    @Override
    public void setRightState(TextView rightState) {
        // A live user gets the white "去观看" button, styled with the one-argument ViewStyler form.
        // Otherwise resetFollowUI picks the label from the guard days.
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
    private void resetFollowUI() {
        // A positive day count gives "继续守护", and zero or less gives "守护TA". Both branches share
        // the same orange text, outline shape and context-based styling, and they write through
        // getRightState() rather than a passed-in view.
        if (Integer.parseInt(getData().getGuardDays()) > 0) {
            getRightState().setText("继续守护");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyStyle(getRightState(), getFragment().getContext());
        } else {
            getRightState().setText("守护TA");
            getRightState().setTextColor(getColor(R.color.live_ui_base_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_ranklist_right_atten_shape));
            ViewStyler.applyStyle(getRightState(), getFragment().getContext());
        }
    }

    @Override
    public void setLeftRelat(RelativeLayout leftRelat) {

    }

    /**
     * This behaves exactly like onItemClickListener. When the user is not live and no
     * interceptorManager is set, the tap does nothing.
     */
    @Override
    public void onClickLeftRelat(RelativeLayout view) {
        if (getData().getUser().isHasShowing()) {
            // The order source is read from the GuardSourceHelper singleton at tap time and sent
            // along with the room id and anchor uid.
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", GuardSourceHelper.getInstance().getOrderSource())
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickRightState(TextView view) {
        if (getData().getUser().isHasShowing()) {
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", GuardSourceHelper.getInstance().getOrderSource())
                    .navigate(getFragment());
        } else {
            // Whatever the guard-day count, a chat with the user's id is opened through
            // ChatStarter with an empty string as its second argument. The count is still parsed,
            // so a bad value throws here too.
            if (Integer.parseInt(getData().getGuardDays()) > 0) {
                new ChatStarter().start(getFragment(), "", getData().getUser().getUserId());
            } else {
                new ChatStarter().start(getFragment(), "", getData().getUser().getUserId());
            }
        }
    }

    /**
     * This is the whole-row tap, with the same live-room routing and interceptor fallback as the
     * left block.
     */
    @Override
    public void onItemClickListener(View view) {
        if (getData().getUser().isHasShowing()) {
            RouteBuilder
                    .route("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", GuardSourceHelper.getInstance().getOrderSource())
                    .navigate(getFragment());
        } else {
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

}
