/*
 * Binds a RankListBean to a charm rank-list row whose slots come from
 * RankListRightLayoutViewHolder through the set* and onClick* overrides. Each binding and click
 * first checks whether the row's user is live (isHasShowing). A live user's taps open the live
 * room through WebJumpBuilder. For other users, the row taps go to interceptorManager and the
 * right button toggles follow through FollowPresenter. Follow results update the tapped item's
 * user and redraw the button only while the holder is still bound to that item.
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
import syvelio.mage.log.Logger;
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
import com.cyvaza.live.sdk.ui.ranklist.JYLiveCharmListFragment;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;

public class CharmListViewHolder  extends RankListRightLayoutViewHolder<JYLiveCharmListFragment, RankListBean> {

    /**
     * One presenter per holder, reused for every follow or unfollow request this row sends, across
     * rebinds.
     */
    private FollowPresenter mFollowPresenter = new FollowPresenter();

    public CharmListViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * For a live user, opens the room with roomId, anchorUid and an order source looked up for the
     * "JYLiveCharmListFragment" key. Otherwise the user goes to the interceptor.
     */
    @Override
    public void onItemClickListener(View view) {
        if (getData().getUser().isHasShowing()) {
            // Logs the same order source value that the jump below sends.
            Logger.log("ssssssss", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "JYLiveCharmListFragment"));
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "JYLiveCharmListFragment"))
                    .jump(getFragment());
        }else {
            // interceptorManager comes from the base class. When it is null, tapping a user who is
            // not live does nothing.
            if (interceptorManager!=null){
                interceptorManager.intercept(getFragment(),getData().getUser());
            }
        }

    }

    /**
     * Same routing as onItemClickListener, with the same order source, but without the log line.
     */
    @Override
    public void onClickLeftRelat(RelativeLayout relat) {
        if (getData().getUser().isHasShowing()) {
            WebJumpBuilder
                    .create("LSDKLiveRoom")
                    .put("roomId", getData().getUser().getRoomId())
                    .put("anchorUid", getData().getUser().getUserId())
                    .put("orderSource", LiveConfigUtil.getOrderSource(getFragment().getActivity(), "JYLiveCharmListFragment"))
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
        // The default avatar shows while the URL loads and also when loading fails. dontAnimate
        // drops Glide's transition when the image arrives.
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .error(R.drawable.live_ui_icon_default_avatar)
                .placeholder(R.drawable.live_ui_icon_default_avatar)
                .dontAnimate()
                .into(img);

    }

    /**
     * Medals follow the adapter position: 0 shows no1, 1 shows no2, 2 shows no3, and position 5
     * hides the view. Each branch sets visibility explicitly, so a view reused for a later row
     * does not keep an earlier medal.
     */
    @Override
    public void setLeftUserRanking(ImageView img) {
        if (getAdapterPosition()==0){
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no1);
        }
        else if (getAdapterPosition()==1){
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no2);
        }
        else if (getAdapterPosition()==2){
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.live_ui_icon_no3);
        }else {
            img.setVisibility(View.GONE);
        }

    }

    @Override
    public void setleftUserLiving(TextView user) {
        // The live marker is visible only while the user is showing. It is hidden otherwise.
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
    public void setMiddleUserTag(LinearLayout mTagLayout) {
        // Clearing first matters because this method adds views. Without it, each rebind would
        // append another set of icons to those already there.
        mTagLayout.removeAllViews();
        for (int index=0;index<getData().getUser().getServicesList().size();index++){
            ImageView imageView=new ImageView(getFragment().getActivity());
            // Every icon is 15dp high with a 3dp right gap. Only the width depends on the service
            // type.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getFragment().getActivity(), 15));
            params.rightMargin= DensityUtil.dpToPxOffset(getFragment().getActivity(),3);
            // Type 100 gets a 47x15dp slot; any other type gets a 15x15dp square. For example,
            // types [100, 7] give slots 47dp and 15dp wide.
            if (((LiveUserServices) getData().getUser().getServicesList().get(index)).getType()==100){
                params.width= DensityUtil.dpToPx(getFragment().getActivity(), 47);
            }else {
                params.width= DensityUtil.dpToPx(getFragment().getActivity(), 15);
            }
            imageView.setLayoutParams(params);
            mTagLayout.addView(imageView);
            //加载图片圆角
            RoundedCornersTransformation transformation=new RoundedCornersTransformation(getFragment().getActivity(), DensityUtil.dpToPxOffset(getFragment().getActivity(),2), 0, RoundedCornersTransformation.CornerType.ALL);
            // Loads getServiceIcon into the image just added, through i, with the bitmap
            // transformation e applied before the 2dp rounded-corner transformation.
            i.a(getFragment())
                    .a(((LiveUserServices) getData().getUser().getServicesList().get(index)).getServiceIcon())
                    .l()
                    .a(new f[]{new com.bumptech.glide.load.resource.bitmap.e(getFragment().getActivity()), transformation})
                    .a(imageView);
        }

        // The real-name label ("实名") is appended after all service icons, so it is always the last
        // child. Size unit 2 is TypedValue.COMPLEX_UNIT_SP, which makes the text 10sp.
        if (getData().getUser().isHasStatus()){
            TextView tv_status=new TextView(getFragment().getActivity());
            tv_status.setText("实名");
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(getFragment().getActivity(), 15));
            tv_status.setLayoutParams(params);
            tv_status.setGravity(Gravity.CENTER);
            tv_status.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_visit_card_realname_bg));
            tv_status.setTextSize(2,10);
            tv_status.setTextColor(getColor(R.color.live_ui_color_ffffff));
            tv_status.setPadding(DensityUtil.dpToPx(getFragment().getActivity(),1),0,DensityUtil.dpToPx(getFragment().getActivity(),1),0);
            mTagLayout.addView(tv_status);
        }

    }

    @Override
    public void setMiddleFateValue(TextView text) {
        // Always made visible, even when fateValue is null or empty.
        text.setVisibility(View.VISIBLE);
        text.setText(getData().getFateValue());
    }

    @Override
    public void setMiddleGuardLinear(LinearLayout relat) {
        // This row has no guard section, which is why the two guard duration setters below leave
        // their views untouched.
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
        // A live user gets a white "去观看" label on the go shape. Otherwise, resetFollowUI styles
        // the view returned by getRightState(), not this textView argument.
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
        // For a live user, this jump omits orderSource, unlike the row and left-area taps.
        // Otherwise the current follow flag picks the action: followed calls unfollow and not
        // followed calls follow.
        if (getData().getUser().isHasShowing()){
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
        // The flag and button change only in onSuccess, so a failed request leaves both as they
        // were. The item is kept at the tap; the button is redrawn only if the row still shows it.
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
        // Mirrors follow(): the captured item is set to not followed only on success, and the
        // button is redrawn only if the row still shows that item.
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
        // A followed user gets grey "已关注" text on a flat white color. A user not followed gets
        // orange "关注" text on the atten shape. setBackgroundColor replaces any drawable, so the
        // else branch must set its shape again each time.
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
