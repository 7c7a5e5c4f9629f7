/*
 * Draws one cell of a photo-frame picker grid and tracks which cell is selected. loadData sizes
 * the cell, avatar and frame from the screen width, then loads the avatar and frame images, each
 * with its own fallback drawable. Selection is shared through the hosting PhotoFrameActivity's
 * selectedHolder field. onClick reverts the previously selected holder, reports the chosen frame
 * URL to the activity and marks itself; selectView marks a holder directly. The holder assumes its
 * Activity is a PhotoFrameActivity, and the casts fail otherwise.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.util.StatUtil;
import com.cyvaza.mine.R;
import com.cyvaza.mine.activity.PhotoFrameActivity;
import com.cyvaza.mine.bean.PhotoFrameBean;

public class PhotoFrameViewHolder extends MageViewHolderForActivity<Activity, PhotoFrameBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_item_photo_frame;

    private FrameLayout frameLayout;
    private ImageView ivAvatar;
    private ImageView ivAvatarCover;
    private ImageView ivAvatarFrame;
    private TextView tvUse;

    /**
     * Bean from the last loadData; onClick reads its frameName and frameUrl.
     */
    public PhotoFrameBean frameBean;

    public PhotoFrameViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        frameBean = getData();
        //条目大小
        int frameWH = (ScreenUtil.getScreenWidth(getActivity()) - DisplayUtil.dp2px(getActivity(), 20.0F)) / 4;
        // The cast expects GridLayoutManager params on the cell root; width and height are written
        // into that existing object.
        GridLayoutManager.LayoutParams frameParams = (GridLayoutManager.LayoutParams) frameLayout.getLayoutParams();
        frameParams.width = frameWH;
        frameParams.height = frameWH;

        //头像大小
        int headWH = frameWH - DisplayUtil.dp2px(getActivity(), 32.0F);
        RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        headParams.width = headWH;
        headParams.height = headWH;
        // The cover receives the avatar's own params object, so it takes the same 159px square,
        // and any later change to one applies to both.
        ivAvatarCover.setLayoutParams(headParams);

        //头像框大小
        int boxWH = frameWH - DisplayUtil.dp2px(getActivity(), 6.0F);
        FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) ivAvatarFrame.getLayoutParams();
        boxParams.width = boxWH;
        boxParams.height = boxWH;

        // With an empty URL no request is made, and the default image is shown.
        if (!StringUtil.isEmpty(frameBean.avatarUrl)) {
            Glide.a(getActivity())
                    .a(frameBean.avatarUrl)
                    .h()
                    .a(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ivAvatar.setImageBitmap(resource);
                            return true;
                        }
                    })
                    .a(R.drawable.jy_default_text_logo)
                    .b(R.drawable.jy_default_text_logo)
                    .a(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.jy_default_text_logo);
        }

        // Same pattern as the avatar, with jy_photo_frame_00 as the fallback frame.
        if (!StringUtil.isEmpty(frameBean.frameUrl)) {
            Glide.a(getActivity())
                    .a(frameBean.frameUrl)
                    .h()
                    .a(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            ivAvatarFrame.setImageBitmap(resource);
                            return true;
                        }
                    })
                    .a(R.drawable.jy_photo_frame_00)
                    .b(R.drawable.jy_photo_frame_00)
                    .a(ivAvatarFrame);
        } else {
            ivAvatarFrame.setImageResource(R.drawable.jy_photo_frame_00);
        }
    }

    @Override
    public void findViews() {
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        ivAvatarCover = (ImageView) findViewById(R.id.iv_avatar_cover);
        ivAvatarFrame = (ImageView) findViewById(R.id.iv_avatar_frame);
        tvUse = (TextView) findViewById(R.id.tv_use);

        // Only the cell root gets a listener, so onClick handles frame_layout alone.
        frameLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.frame_layout){
            // The stat text is the jy_stat_mine_photo_frame_item_select format filled with this
            // frame's name; it is logged before the selection changes.
            StatUtil.onEventText(getActivity(), String.format(getString(R.string.jy_stat_mine_photo_frame_item_select), frameBean.frameName));
            ((PhotoFrameActivity) getActivity()).selectFrame(frameBean.frameUrl);
            // Reverts the previous holder: unselects its cell and shows its cover and label again.
            // If that holder is this one, it is reverted and then re-marked below, so a second tap
            // leaves it selected.
            if (((PhotoFrameActivity)getActivity()).selectedHolder != null) {
                ((PhotoFrameActivity)getActivity()).selectedHolder.frameLayout.setSelected(false);
                ((PhotoFrameActivity)getActivity()).selectedHolder.ivAvatarCover.setVisibility(View.VISIBLE);
                ((PhotoFrameActivity)getActivity()).selectedHolder.tvUse.setVisibility(View.VISIBLE);
            }
            ((PhotoFrameActivity)getActivity()).selectedHolder = PhotoFrameViewHolder.this;
            frameLayout.setSelected(true);
            ivAvatarCover.setVisibility(View.GONE);
            tvUse.setVisibility(View.GONE);
        }
    }


    /**
     * Marks this holder selected and records it on the activity, without reverting an earlier
     * holder, logging a stat or calling selectFrame. It changes only the visual state and the
     * activity's reference.
     */
    public void selectView(){
        ((PhotoFrameActivity)getActivity()).selectedHolder = PhotoFrameViewHolder.this;
        frameLayout.setSelected(true);
        ivAvatarCover.setVisibility(View.GONE);
        tvUse.setVisibility(View.GONE);
    }

}
