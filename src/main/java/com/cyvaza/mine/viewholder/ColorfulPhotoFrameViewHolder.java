/*
 * Shows one tile of a photo-frame picker: a square cell holding an avatar, a cover over it, the
 * frame image and a use label. findViews sizes the tile and its images once from the screen width
 * and wires the click, and loadData fills the images on every bind. The activity keeps track of
 * which tile is selected in PhotoFrameActivity.viewHolder, a field this class shares with
 * CharmPhotoFrameViewHolder. On a tap, the holder named there is reset and the activity's buttons
 * are adjusted. This holder then takes its place and shows itself as selected.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.mine.R;
import com.cyvaza.mine.activity.PhotoFrameActivity;
import com.cyvaza.mine.bean.PhotoFrameBean;
import com.cyvaza.utils.StatUtils;

public class ColorfulPhotoFrameViewHolder extends MageViewHolderForActivity<Activity, PhotoFrameBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_item_photo_frame;

    /**
     * frameLayout, ivAvatarCover and tvUse are public, and onClick changes them on whichever
     * holder the activity recorded as selected.
     */
    public FrameLayout frameLayout;

    private ImageView ivAvatar;

    public ImageView ivAvatarCover;

    private ImageView ivAvatarFrame;

    public TextView tvUse;

    public ColorfulPhotoFrameViewHolder(@NonNull Activity contextInfo, @NonNull View rootView) {
        super(contextInfo, rootView);
    }

    @Override
    public void findViews() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivAvatarCover = (ImageView) findViewById(R.id.iv_avatar_cover);
        ivAvatarFrame = (ImageView) findViewById(R.id.iv_avatar_frame);
        tvUse = (TextView) findViewById(R.id.tv_use);

        // 每行四个条目
        int width = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 20.0F)) / 4;

        // The tile side is a quarter of the screen width minus 20dp, truncated by integer
        // division: a 1080px screen at density 3 gives (1080 - 60) / 4 = 255px. The cast needs the
        // item to sit in a RecyclerView laid out by GridLayoutManager.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) frameLayout.getLayoutParams();
        params.width = width;
        params.height = width;

        // The avatar is 32dp smaller than the tile, so the example gives 255 - 96 = 159px.
        int width_avatar = width - DensityUtils.dp2px(getActivity(), 32.0F);

        RelativeLayout.LayoutParams params_avatar = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        params_avatar.width = width_avatar;
        params_avatar.height = width_avatar;

        // Passing the avatar's own params object makes the cover share it, so the cover always has
        // exactly the avatar's size.
        ivAvatarCover.setLayoutParams(params_avatar);

        // The frame image is 6dp smaller than the tile, 255 - 18 = 237px in the example, so it is
        // larger than the avatar.
        int width_avatar_frame = width - DensityUtils.dp2px(getActivity(), 6.0F);

        FrameLayout.LayoutParams params_avatar_frame = (FrameLayout.LayoutParams) ivAvatarFrame.getLayoutParams();
        params_avatar_frame.width = width_avatar_frame;
        params_avatar_frame.height = width_avatar_frame;

        frameLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // An empty URL skips the load, and the default image is shown.
        if (!StringUtils.isEmpty(getData().avatarUrl)) {
            // Glide shows the default logo while loading and again if the load fails.
            Glide.with(getActivity()).load(getData().avatarUrl).placeholder(R.drawable.jy_default_text_logo)
                    .error(R.drawable.jy_default_text_logo)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.jy_default_text_logo);
        }

        // The frame follows the same pattern and falls back to the jy_photo_frame_00 drawable.
        if (!StringUtils.isEmpty(getData().frameUrl)) {
            Glide.with(getActivity()).load(getData().frameUrl).placeholder(R.drawable.jy_photo_frame_00)
                    .error(R.drawable.jy_photo_frame_00)
                    .into(ivAvatarFrame);
        } else {
            ivAvatarFrame.setImageResource(R.drawable.jy_photo_frame_00);
        }
    }

    @Override
    public void onClick(View view) {
        // frameLayout is the only view given this listener in findViews.
        if (view.getId() == R.id.frame_layout) {
            // The stat event text is a format string filled with the frame's name.
            StatUtils.onEvent(getActivity(), String.format(getString(R.string.jy_stat_mine_photo_frame_item_select), getData().name));

            ((PhotoFrameActivity) getActivity()).previewFrame(getData());

            // A null viewHolder means nothing was selected yet, so only the diamond button is
            // enabled. If the previous holder is a Charm tile, switching away also enables the
            // diamond button and disables the save-charm button. A previous Colorful tile only
            // needs its visuals reset. Tapping the tile that is already selected resets it and
            // then reselects it, so it stays selected.
            if (((PhotoFrameActivity) getActivity()).viewHolder != null) {

                if (((PhotoFrameActivity) getActivity()).viewHolder instanceof ColorfulPhotoFrameViewHolder) {
                    ColorfulPhotoFrameViewHolder holder;
                    holder = (ColorfulPhotoFrameViewHolder) ((PhotoFrameActivity) getActivity()).viewHolder;
                    holder.frameLayout.setSelected(false);
                    holder.ivAvatarCover.setVisibility(View.VISIBLE);
                    holder.tvUse.setVisibility(View.VISIBLE);
                } else if (((PhotoFrameActivity) getActivity()).viewHolder instanceof CharmPhotoFrameViewHolder) {
                    CharmPhotoFrameViewHolder holder;
                    holder = (CharmPhotoFrameViewHolder) ((PhotoFrameActivity) getActivity()).viewHolder;
                    holder.frameLayout.setSelected(false);
                    holder.ivAvatarCover.setVisibility(View.VISIBLE);
                    holder.tvUse.setVisibility(View.VISIBLE);
                    ((PhotoFrameActivity) getActivity()).openDiamondButton.setEnabled(true);
                    ((PhotoFrameActivity) getActivity()).saveCharmButton.setEnabled(false);
                }
            } else {
                ((PhotoFrameActivity) getActivity()).openDiamondButton.setEnabled(true);
            }

            ((PhotoFrameActivity) getActivity()).viewHolder = this;
            // The selected look is the cell's selected state with the cover and use label hidden,
            // and deselecting reverses all three.
            frameLayout.setSelected(true);
            ivAvatarCover.setVisibility(View.GONE);
            tvUse.setVisibility(View.GONE);
        }
    }

    /**
     * 选中当前相框
     */
    public void selectView() {
        ((PhotoFrameActivity) getActivity()).previewFrame(getData());
        ((PhotoFrameActivity) getActivity()).viewHolder = this;
        // This selects the tile from code. It previews the frame and records this tile as onClick
        // does, but it does not reset a previously recorded holder, change the activity's buttons
        // or log a stat event.
        frameLayout.setSelected(true);
        ivAvatarCover.setVisibility(View.GONE);
        tvUse.setVisibility(View.GONE);
    }
}
