/*
 * Binds one member row of the match group list: avatar, nickname, region, a row of flag images
 * with an optional real-name badge, a follow toggle button and a remove button. loadData fills
 * every view from the bound MatchGroupItem's user and ends by styling the follow button through
 * changeFocusState. A click on the follow button sends a follow or an unfollow request, chosen by
 * the current follow state, each with a callback object built from this holder. A click on the
 * remove button opens a two-button confirmation dialog whose confirm listener also holds this
 * holder.
 */
package com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.RoundedCornersTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.LiveRoomMatchGroupForNormalFragment;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.helper.ViewStyler;
import com.cyvaza.live.sdk.base.ui.helper.presenter.FollowPresenter;
import com.cyvaza.live.sdk.base.ui.dialog.LiveHorizontal2BtnDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;
import com.cyvaza.live.sdk.jy.ui.R;

import syvelio.mage.utils.DensityUtils;

/**
 * 匹配群普通成员列表项 ViewHolder
 */
public class LiveRoomMatchGroupForNormalViewHolder extends MageViewHolderForFragment<LiveRoomMatchGroupForNormalFragment, MatchGroupItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_item_room_match_group_for;

    private CircleImageView ivItemHead;
    private TextView tvItemNickname;
    private TextView tvItemRegion;
    private Button btItemFocusBtn;
    private Button btItemDeleteBtn;
    private LinearLayout llItemFlag;

    /**
     * One FollowPresenter per holder instance, created with it and shared by the follow and
     * unfollow clicks.
     */
    private final FollowPresenter followPresenter = new FollowPresenter();

    public LiveRoomMatchGroupForNormalViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 关注、取关改变样式
     */
    final void changeFocusState() {

        //如果已经是关注状态，改变成标签
        if (getData().getUser().getFollowState() == 1) {
            // Follow state 1 turns the button into a grey, unselected label; any other value,
            // including 0, shows the themed follow button instead.
            btItemFocusBtn.setText("已关注");
            btItemFocusBtn.setBackgroundResource(R.drawable.live_ui_jy_room_match_group_unselect);
            btItemFocusBtn.setTextColor(getFragment().getResources().getColor(R.color.live_ui_base_color_aaaaaa));
        }
        //否则，改变成关注按钮
        else {
            btItemFocusBtn.setText("关注");
            btItemFocusBtn.setBackgroundResource(R.drawable.live_ui_jy_room_match_group_select);
            btItemFocusBtn.setTextColor(LiveSdkManager.getInstance().getThemeColor());
            // Theme color and button style are applied only on the follow branch; the followed
            // branch uses a fixed grey color resource.
            ViewStyler.applyButtonStyle(btItemFocusBtn, getFragment().getActivity());
        }

    }

    //取消关注点击
    private void clickCancelFocus() {
        // This and clickFocus both send the bound user's id with an empty string as the third
        // argument; they differ only in the presenter method and the callback class, each
        // constructed with this holder.
        followPresenter.unfollow(getFragment(), getData().getUser().getUserId(), "", new CancelFocusCallback(this));
    }

    //关注点击
    private void clickFocus() {
        followPresenter.follow(getFragment(), getData().getUser().getUserId(), "", new FocusCallback(this));
    }

    @Override
    public void findViews() {
        ivItemHead = findViewById(R.id.live_ui_match_group_item_head);
        tvItemNickname = findViewById(R.id.live_ui_match_group_item_nickname);
        tvItemRegion = findViewById(R.id.live_ui_match_group_item_region);
        btItemFocusBtn = findViewById(R.id.live_ui_match_group_item_focus_btn);
        btItemDeleteBtn = findViewById(R.id.live_ui_match_group_item_delete_btn);
        llItemFlag = findViewById(R.id.live_ui_match_group_item_flag);

        // Both buttons route to onClick, which tells them apart by view id.
        btItemFocusBtn.setOnClickListener(this);
        btItemDeleteBtn.setOnClickListener(this);

    }

    @Override
    public void loadData() {

        // Flag and badge views are created anew on every bind, so the container is emptied first;
        // without this a recycled holder would keep the previous row's flags and append new ones
        // after them.
        llItemFlag.removeAllViews();

        //头像
        Glide.with(getFragment())
                .load(getData().getUser().getAvatarUrl())
                .placeholder(R.drawable.live_ui_base_icon_default_avatar)
                .error(R.drawable.live_ui_base_icon_default_avatar)
                .dontAnimate()
                .into(ivItemHead);

        //昵称
        tvItemNickname.setText(getData().getUser().getNickname());

        //地区
        tvItemRegion.setText(" | " + getData().getUser().getRegionInfo().getName());


        //动态生成标签 & 加载标签
        for (int i = 0; i < getData().getUser().getFlags().size(); i++) {
            ImageView imageView = new ImageView(getFragment().getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getFragment().getActivity(), 15));
            //标签设置宽高
            layoutParams.rightMargin = DensityUtils.dpToPixels(getFragment().getActivity(), 3);
            // Flag type 100 gets a 47dp wide slot and every other type a 15dp square; all are 15dp
            // high with a 3dp right margin. For example, flags of types 100 and 5 produce a
            // 47x15dp image followed by a 15x15dp one.
            if (getData().getUser().getFlags().get(i).getType() == 100) {
                layoutParams.width = DensityUtils.dpToPx(getFragment().getActivity(), 47);
            } else {
                layoutParams.width = DensityUtils.dpToPx(getFragment().getActivity(), 15);
            }

            imageView.setLayoutParams(layoutParams);
            llItemFlag.addView(imageView);

            // Each flag image has all corners rounded by 2dp with no margin; the view is already
            // in the container before its image request starts.
            RoundedCornersTransformation cropTransForm = new RoundedCornersTransformation(
                    DensityUtils.dpToPixels(getFragment().getActivity(), 2),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
            );

            Glide.with(getFragment())
                    .load(getData().getUser().getFlags().get(i).getUrl())
                    .apply(RequestOptions.bitmapTransform(cropTransForm))
                    .into(imageView);
        }

        //实名信息
        if (getData().getUser().getRealNameInfo().getStatus() == 1) {
            // Real-name status 1 appends a text badge after all the flag images, so it sits at the
            // end of the flag row.
            TextView tvName = new TextView(getFragment().getActivity());
            tvName.setText("实名");
            tvName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(getFragment().getActivity(), 15)));
            tvName.setGravity(Gravity.CENTER);
            tvName.setBackground(getFragment().getResources().getDrawable(R.drawable.live_ui_base_visit_card_realname_bg));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvName.setTextColor(getColor(R.color.live_ui_base_color_ffffff));
            tvName.setPadding(DensityUtils.dpToPx(getFragment().getActivity(), 1), 0, DensityUtils.dpToPx(getFragment().getActivity(), 1), 0);
            llItemFlag.addView(tvName);
        }

        // Styling the follow button is part of every bind, so a recycled holder shows the current
        // user's follow state rather than the previous row's.
        changeFocusState();

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.live_ui_match_group_item_focus_btn) {

            //如果是已关注状态
            if (getData().getUser().getFollowState() == 1) {
                // The same button unfollows when follow state is 1 and follows otherwise, matching
                // the two looks set in changeFocusState.
                clickCancelFocus();
            }
            //否则提交关注
            else {
                clickFocus();
            }

        } else if (v.getId() == R.id.live_ui_match_group_item_delete_btn) {
            // Nothing is removed here: the dialog can be dismissed by its cancel button or by
            // touching outside, and only its confirm button reaches DeleteConfirmCallback, which
            // holds this holder.
            HorizontalDialogConfig config = new HorizontalDialogConfig();
            config
                    .setLeftText("取消")
                    .setRightText("确认")
                    .setDesc("确认将此好友移出群吗？")
                    .setCancelable(true)
                    .setOutsideCancelable(true)
                    .setOnConfirmListener(new DeleteConfirmCallback(this));

            (new LiveHorizontal2BtnDialog(getFragment().getActivity(), config)).show();

        }

    }

}
