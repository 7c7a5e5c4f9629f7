/*
 * One cell of the avatar frame grid, showing an avatar, a frame overlay and a description, sized
 * from the screen width. Clicking it previews the frame in PhotoFrameActivity and makes this
 * holder the activity's selected holder. The previously selected holder, either a charm or a
 * colorful cell, is reset to the unselected look, and the activity's buttons are updated.
 * selectView applies the same selection without resetting the earlier cell or touching the
 * buttons. The selected look is frameLayout selected with the cover and the use label hidden.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.n.DensityUtils;
import syvelio.mage.n.ScreenUtils;
import syvelio.mage.n.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.mine.R;
import com.cyvaza.mine.activity.PhotoFrameActivity;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.utils.StatUtils;

/**
 * 头像框
 */
public class CharmPhotoFrameViewHolder extends MageViewHolderForActivity<Activity, PhotoFrameBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_item_charm_photo_frame;

    private ImageView ivAvatar;
    /**
     * Public so that whichever cell is selected next can restore this cell's unselected look.
     */
    public ImageView ivAvatarCover;
    private ImageView ivAvatarFrame;
    public TextView tvUse;

    private TextView tvContent;

    /**
     * Carries the selected state and is the click target.
     */
    public FrameLayout frameLayout;

    public CharmPhotoFrameViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        frameLayout = findViewById(R.id.frame_layout);
        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatarCover = findViewById(R.id.iv_avatar_cover);
        ivAvatarFrame = findViewById(R.id.iv_avatar_frame);
        tvUse = findViewById(R.id.tv_use);
        tvContent = findViewById(R.id.tv_content);

        // Four cells across after 20dp of margins: on a 1080px screen at density 3, (1080 - 60) /
        // 4 = 255px.
        int width = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 20)) / 4;
        RelativeLayout.LayoutParams rlFrameParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
        rlFrameParams.width = width;
        rlFrameParams.height = width;

        // The avatar is 28dp smaller than the cell; at density 3 that is 255 - 84 = 171px.
        int height = width - DensityUtils.dp2px(getActivity(), 28);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        ivParams.width = height;
        ivParams.height = height;
        // The cover gets the very same params object, so it matches the avatar's size and
        // position.
        ivAvatarCover.setLayoutParams(ivParams);

        // The frame overlay is 6dp smaller than the cell, 237px in the same example.
        int fWidth = width - DensityUtils.dp2px(getActivity(), 6);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) ivAvatarFrame.getLayoutParams();
        frameParams.width = fWidth;
        frameParams.height = fWidth;

        frameLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // An empty URL skips the request, and the default image is shown.
        if(!StringUtils.isEmpty(getData().imageUrl)){
            Glide.with(getActivity()).load(getData().imageUrl).placeholder(R.drawable.jy_default_text_logo).error(R.drawable.jy_default_text_logo).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.jy_default_text_logo);
        }

        if(!StringUtils.isEmpty(getData().frameUrl)){
            Glide.with(getActivity()).load(getData().frameUrl).placeholder(R.drawable.jy_photo_frame_00).error(R.drawable.jy_photo_frame_00).into(ivAvatarFrame);
        } else {
            ivAvatarFrame.setImageResource(R.drawable.jy_photo_frame_00);
        }

        tvContent.setText(getData().content);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.frame_layout) {
            // The stat event name is formatted with this frame's description.
            StatUtils.onEvent(getActivity(), String.format(getString(R.string.jy_stat_mine_photo_frame_item_select), getData().content));
            ((PhotoFrameActivity) getActivity()).previewFrame(getData());

            // With no previous selection only the save button is enabled; after a charm selection
            // the buttons stay as they were.
            if (((PhotoFrameActivity) getActivity()).viewHolder != null) {
                // If the previous holder is this same cell, it is reset here and then selected
                // again below, so it ends up selected.
                if (((PhotoFrameActivity) getActivity()).viewHolder instanceof CharmPhotoFrameViewHolder) {
                    CharmPhotoFrameViewHolder charmViewHolder = (CharmPhotoFrameViewHolder) ((PhotoFrameActivity) getActivity()).viewHolder;
                    charmViewHolder.frameLayout.setSelected(false);
                    charmViewHolder.ivAvatarCover.setVisibility(View.VISIBLE);
                    charmViewHolder.tvUse.setVisibility(View.VISIBLE);
                } else if (((PhotoFrameActivity) getActivity()).viewHolder instanceof ColorfulPhotoFrameViewHolder) {
                    ColorfulPhotoFrameViewHolder colorViewHolder = (ColorfulPhotoFrameViewHolder) ((PhotoFrameActivity) getActivity()).viewHolder;
                    colorViewHolder.frameLayout.setSelected(false);
                    colorViewHolder.ivAvatarCover.setVisibility(View.VISIBLE);
                    colorViewHolder.tvUse.setVisibility(View.VISIBLE);
                    ((PhotoFrameActivity) getActivity()).openDiamondButton.setEnabled(false);
                    ((PhotoFrameActivity) getActivity()).saveCharmButton.setEnabled(true);
                }
            } else {
                ((PhotoFrameActivity) getActivity()).saveCharmButton.setEnabled(true);
            }
            ((PhotoFrameActivity) getActivity()).viewHolder = this;
            // This cell becomes the single selected one.
            frameLayout.setSelected(true);
            ivAvatarCover.setVisibility(View.GONE);
            tvUse.setVisibility(View.GONE);
        }
    }

    /**
     * 外部选中
     */
    public void selectView() {
        ((PhotoFrameActivity) getActivity()).previewFrame(getData());
        ((PhotoFrameActivity) getActivity()).viewHolder = this;
        // Any cell selected earlier keeps its selected look, because it is not reset here.
        frameLayout.setSelected(true);
        ivAvatarCover.setVisibility(View.GONE);
        tvUse.setVisibility(View.GONE);
    }
}
