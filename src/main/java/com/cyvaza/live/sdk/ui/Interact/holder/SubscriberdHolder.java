/*
 * Binds one row of a subscriber list to the bound RankListBean and lets the viewer watch or follow
 * the listed user. The setters fill avatar, name, province, service tags and a real-name badge,
 * and hide the guard status text and guard panel. Live users get a watch button, and each tap
 * target opens the live room with SubscriberOrderSource's order source. For other users the right
 * button follows or unfollows through FollowPresenter. The bean's follow flag drives the label:
 * resetFollowUI reads it, and the request callbacks update it before redrawing.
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
import com.cyvaza.live.sdk.ui.Interact.manager.SubscriberOrderSource;
import com.cyvaza.live.sdk.ui.Interact.fragment.SubscriberListFragment;
import com.cyvaza.live.sdk.ui.common.presenter.FollowCallback;
import com.cyvaza.live.sdk.ui.common.presenter.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class SubscriberdHolder extends RankListRightLayoutViewHolder<SubscriberListFragment, RankListBean> {

    /**
     * One presenter per holder sends every follow and unfollow request made from this row.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public SubscriberdHolder(@NonNull Fragment fragment, @NonNull View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void onItemClickListener(View rootView) {
        // Row taps route like left-area taps: live users open the room with room id, anchor uid
        // and order source, and others go to the interceptor.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource", SubscriberOrderSource.getInstance().getOrderSource())
                    .jump(getFragment());
        } else {
            // interceptorManager is inherited and may be null; then a tap on a non-live row does
            // nothing. Otherwise it gets the fragment and the whole user.
            if (interceptorManager != null) {
                interceptorManager.intercept(getFragment(), getData().getUser());
            }
        }
    }

    @Override
    public void onClickLeftRelat(RelativeLayout leftRelatiavlt) {
        // Kept identical to the row tap so both areas behave the same.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource", SubscriberOrderSource.getInstance().getOrderSource())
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
        // Glide scopes the request to the fragment and uses the default avatar as placeholder and
        // on error. dontAnimate drops the transition into the circular view.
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
        // Both branches set visibility, so the badge depends only on isHasShowing and never on the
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
        // Emptying the container first means rebinding replaces the tags instead of appending to
        // those of earlier data.
        middleTag.removeAllViews();
        // An empty service list adds no icons, so the container may end up holding only the
        // real-name badge, or nothing.
        for (int i = 0; i < getData().getUser().getServicesList().size(); i++) {
            //View
            ImageView tagImg = new ImageView(getFragment().getActivity());

            //LayoutParams
            LinearLayout.LayoutParams layoutPrams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dpToPx(getFragment().getActivity(), 15)
            );
            layoutPrams.rightMargin = DensityUtil.dpToPixelSize(getFragment().getActivity(), 3);

            // Type 100 is drawn 47dp wide and every other type as a 15dp square, all 15dp tall
            // with a 3dp right gap. For example, services of types 3 and 100 give 15dp, gap, 47dp,
            // gap.
            if (getData().getUser().getServicesList().get(i).getType() == 100) {
                layoutPrams.width = DensityUtil.dpToPx(getFragment().getActivity(), 47);
            } else {
                layoutPrams.width = DensityUtil.dpToPx(getFragment().getActivity(), 15);
            }

            tagImg.setLayoutParams(layoutPrams);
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

        // The badge comes after the loop and so is always the last child.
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
        // This list never shows the expired-guard text or the guard panel.
        middleContent.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout middleGuard) {
        middleGuard.setVisibility(View.GONE);
    }

    /**
     * No guard durations are shown in this list, so these labels are left untouched.
     */
    @Override
    public void setMiddleGuardTotalDuration(TextView middleGuardContentFirst) {

    }

    @Override
    public void setMiddleGuardResidueDuration(TextView middleGuardContentSecond) {

    }

    @Override
    public void setRightState(TextView rightState) {
        // Live users get the white 去观看 label on the go shape. Others get the follow label from
        // resetFollowUI, which draws on getRightState() rather than on this parameter.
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
            WebJumpBuilder.create("LSDKLiveRoom")
                    .addParam("roomId", getData().getUser().getRoomId())
                    .addParam("anchorUid",getData().getUser().getUserId())
                    .addParam("orderSource", SubscriberOrderSource.getInstance().getOrderSource())
                    .jump(getFragment());
        } else if(getData().getUser().isHasFollow()){// 是否关注
            // The current flag picks the action: followed users are unfollowed and others
            // followed. The flag flips only in the success callback, so the label reflects the
            // flag, not the tap.
            cancelFollow();
        }else{
            follow();
        }
    }

    public void follow() {
        final RankListBean bean = getData();
        FollowCallback callback = new FollowCallback() {

            @Override
            public void onSuccess(String userId) {
                // The bean is captured when the request starts, and the label is redrawn only if the
                // row still shows it. The flag changes only here, so the label follows the server
                // result rather than the tap.
                bean.getUser().setHasFollow(true);
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        // The request carries the captured user's id and an empty string; this callback changes
        // the row only in onSuccess.
        mFollowPresenter.follow(getFragment(), bean.getUser().getUserId(), "", callback);
    }

    public void cancelFollow() {
        // Captures the bean for the same reason as follow, so an unfollow that finishes after
        // rebinding still clears the flag on the user it was sent for.
        final RankListBean bean = getData();
        FollowCallback callback = new FollowCallback() {
            @Override
            public void onSuccess(String userId) {
                bean.getUser().setHasFollow(false);
                // When the row now shows another bean, only the model is updated, and the label is
                // left to that bean's own flag.
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        mFollowPresenter.cancelFollow(getFragment(), bean.getUser().getUserId(), "", callback);
    }

    public void resetFollowUI() {
        // When followed, the label gets grey text on a plain white background color, which
        // replaces the shape drawable. When not followed, it gets orange text on the atten shape,
        // so switching back restores the shape.
        if (getData().getUser().isHasFollow()) {// 是否关注
            getRightState().setText("已关注");
            getRightState().setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_aaaaaa));
            getRightState().setBackgroundColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_ffffff));
        }else{
            // 关注
            getRightState().setText("关注");
            getRightState().setTextColor(getColor(com.cyvaza.live.sdk.ui.R.color.live_ui_color_fc6e27));
            getRightState().setBackground(getFragment().getResources().getDrawable(com.cyvaza.live.sdk.ui.R.drawable.live_ui_ranklist_right_atten_shape));
        }
    }
}
