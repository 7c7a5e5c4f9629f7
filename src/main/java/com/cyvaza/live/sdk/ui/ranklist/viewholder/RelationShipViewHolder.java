/*
 * Binds a RankListBean to a relationship rank-list row whose slots are provided by
 * RankListRightLayoutViewHolder. The live flag decides each click: live users open their room
 * through WebJumpBuilder. For other users, row and left-area taps go to interceptorManager, and
 * the right button follows or unfollows through FollowPresenter. A follow response updates the
 * user of the item that was tapped and redraws only if the holder still shows it. Tags, rank
 * medals and fate value are rebuilt on every bind.
 */
package com.cyvaza.live.sdk.ui.ranklist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.i;
import com.bumptech.glide.load.f;
import com.cyvaza.live.protocol.model.LiveUserServices;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.common.follow.FollowCallback;
import com.cyvaza.live.sdk.ui.common.follow.FollowPresenter;
import com.cyvaza.live.sdk.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.ui.ranklist.JYLiveRelationshipListFragment;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class RelationShipViewHolder extends RankListRightLayoutViewHolder<JYLiveRelationshipListFragment, RankListBean> {

    /**
     * Created with the holder and kept for all of its follow and unfollow requests.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public RelationShipViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void onItemClickListener(View view) {
        // The order source is looked up for the "JYLiveRelationshipListFragment" key and sent with
        // roomId and anchorUid.
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "JYLiveRelationshipListFragment"))
                    .jump(getFragment());
        }else {
            // With no interceptor set by the base class, a tap on a user who is not live is
            // ignored.
            if (interceptorManager!=null){
                interceptorManager.intercept(getFragment(),getData().getUser());
            }
        }

    }


    /**
     * Same routing and order source as a tap on the whole row.
     */
    @Override
    public void onClickLeftRelat(RelativeLayout relat) {
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "JYLiveRelationshipListFragment"))
                    .jump(getFragment());
        }else {
            if (interceptorManager!=null){
                interceptorManager.intercept(getFragment(),getData().getUser());
            }
        }
    }

    @Override
    public void setLeftRelat(RelativeLayout relat) {

    }

    @Override
    public void setLeftUserHeadImg(CircleImageView img) {
        // Uses the default avatar both as the placeholder and on load error, with no appear
        // animation.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(img);
    }

    @Override
    public void setLeftUserRanking(ImageView img) {
        // Positions 0 to 2 get the no1 to no3 images. Any other position, such as 3, hides the
        // view, so a reused view cannot keep a medal.
        if (getAdapterPosition() == 0) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no1);
        } else if (getAdapterPosition() == 1) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no2);
        } else if (getAdapterPosition() == 2) {
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no3);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    public void setleftUserLiving(TextView user) {
        // Shows the live marker only for a user who is showing.
        if (getData().getUser().isHasShowing()){
            user.setVisibility(View.VISIBLE);
        }else {
            user.setVisibility(View.GONE);
        }

    }

    @Override
    public void setMiddleUserName(TextView name) {
        name.setText(getData().getUser().getNickName());
    }

    @Override
    public void setMiddleUserProvince(TextView province) {
        province.setText(getData().getUser().getProvinceName());
    }

    @Override
    public void setMiddleUserTag(LinearLayout tagLayout) {
        // Removes the previous bind's children so that icons do not pile up when the holder is
        // bound again.
        tagLayout.removeAllViews();
        for (int index = 0; index < getData().getUser().getServicesList().size(); index++) {
            ImageView imageView = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getFragment().getActivity(), 15));
            params.rightMargin = DensityUtil.dpToPxOffset(getFragment().getActivity(), 3);
            // Example: a service of type 100 gets a 47dp-wide slot, and any other type gets 15dp.
            // Both are 15dp high with a 3dp right margin.
            if (((LiveUserServices) getData().getUser().getServicesList().get(index)).getType() == 100) {
                params.width = DensityUtil.dpToPx(getFragment().getActivity(), 47);
            } else {
                params.width = DensityUtil.dpToPx(getFragment().getActivity(), 15);
            }
            imageView.setLayoutParams(params);
            tagLayout.addView(imageView);
            //加载图片圆角
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(getFragment().getActivity(), DensityUtil.dpToPxOffset(getFragment().getActivity(), 2), 0, RoundedCornersTransformation.CornerType.ALL);
            // Draws getServiceIcon into the new image through i, with transformation e applied
            // first and then the 2dp rounded corners.
            i.a(getFragment())
                    .a(((LiveUserServices) getData().getUser().getServicesList().get(index)).getServiceIcon())
                    .l()
                    .a( new f[]{new com.bumptech.glide.load.resource.bitmap.e(getFragment().getActivity()), transformation})
                    .a(imageView);
        }

        // When isHasStatus is true, a "实名" label goes after the icons. It is 15dp high, uses 10sp
        // text (unit 2 is COMPLEX_UNIT_SP) and has 1dp side padding.
        if (getData().getUser().isHasStatus()) {
            TextView tv_status = new TextView(getFragment().getActivity());
            tv_status.setText("实名");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getFragment().getActivity(), 15));
            tv_status.setLayoutParams(params);
            tv_status.setGravity(Gravity.CENTER);
            tv_status.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_visit_card_realname_bg));
            tv_status.setTextSize(2, 10);
            tv_status.setTextColor(getColor(R.color.live_ui_color_ffffff));
            tv_status.setPadding(DensityUtil.dpToPx(getFragment().getActivity(), 1), 0, DensityUtil.dpToPx(getFragment().getActivity(), 1), 0);
            tagLayout.addView(tv_status);
        }
    }

    @Override
    public void setMiddleFateValue(TextView text) {
        // The fate value view is always made visible and shows the bean's fateValue as-is.
        text.setVisibility(View.VISIBLE);
        text.setText(getData().getFateValue());
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout relat) {
        // Hides the guard area, so the empty duration setters that follow have nothing to show.
        relat.setVisibility(View.GONE);
    }

    @Override
    public void setMiddleGuardTotalDuration(TextView duration) {

    }

    @Override
    public void setMiddleGuardResidueDuration(TextView duration) {

    }

    @Override
    public void setRightState(TextView textView) {
        // Live users get the white "去观看" label. For other users, resetFollowUI styles the view
        // returned by getRightState() from the current follow flag.
        if (getData().getUser().isHasShowing()){
            textView.setText("去观看");
            textView.setTextColor(getColor(R.color.live_ui_color_ffffff));
            textView.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_ranklist_right_go_shape));
        }else {
            resetFollowUI();
        }

    }

    @Override
    public void onClickRightState(TextView viewById) {
        // This jump sends only roomId and anchorUid, with no orderSource. For users who are not
        // live, the current flag decides whether to unfollow or follow.
        if (getData().getUser().isHasShowing()) {
            //跳转直播间
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .jump(getFragment());
        } else {
            if (getData().getUser().isHasFollow()) {
                //取消关注
                cancelFollow();
            } else {
                //关注
                follow();
            }
        }
    }

    /**
     * 关注
     */
    public void follow() {
        // The state flips only on success, so a failed follow leaves flag and button unchanged.
        // The row's item is kept at the tap; the button is redrawn only if the row still shows it.
        final RankListBean bean = getData();
        FollowCallback followCallback = new FollowCallback() {
            @Override
            public void onSuccess(String result) {
                bean.getUser().setHasFollow(true);
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        mFollowPresenter.follow(getFragment(), getData().getUser().getUserId(), "", followCallback);
    }

    /**
     * 取消关注
     */
    public void cancelFollow() {
        // Same pattern as follow(): the flag turns false only in onSuccess, on the item captured
        // at the tap. The button is redrawn only if the row is still bound to it.
        final RankListBean bean = getData();
        FollowCallback followCallback = new FollowCallback() {
            @Override
            public void onSuccess(String result) {
                bean.getUser().setHasFollow(false);
                if (getData() == bean) {
                    resetFollowUI();
                }
            }
        };
        mFollowPresenter.unfollow(getFragment(), getData().getUser().getUserId(), "", followCallback);
    }

    //根据是否关注刷新关注的UI
    public void resetFollowUI() {
        // Example: with hasFollow true, the button reads "已关注" in grey on white. With false, it
        // reads "关注" in orange on the atten shape, which the else branch restores because
        // setBackgroundColor replaced it.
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
}
