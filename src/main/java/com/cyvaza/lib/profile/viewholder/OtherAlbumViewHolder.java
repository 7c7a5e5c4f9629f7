/*
 * Binds one album tile on another user's profile inside OtherAlbumActivity and decides, from the
 * signed-in user's own avatarStatus, videoStatus and photoStatus read through LoginCache, whether
 * the tile shows clearly, blurred with a lock, or with a play icon. findViews sizes the square
 * tile and installs the click handler, and loadData runs for each bound item to pick the image
 * treatment. The click handler repeats the same status checks to choose between an upload prompt,
 * the video player screen or the photo viewer, reading albumData, userId, sex and brandId from the
 * host activity.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.jump.activity.ActivityJumper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.OtherAlbumActivity;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.upload.VideoUploader;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;

/**
 * --------------------------
 * viewholder:用户相册
 * --------------------------
 */
public class OtherAlbumViewHolder extends MageViewHolderForActivity<OtherAlbumActivity, JYFLifePhotoBean> {

    /**
     * Layout inflated for this holder; its iv_life_photo must sit in a ConstraintLayout, because
     * findViews casts its layout params to that type.
     */
    public static int LAYOUT_ID = R.layout.jy_profile_item_other_album;

    private RoundedImageView ivLifePhoto;//照片
    private ImageView ivLock;  //锁

    public OtherAlbumViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // With no signed-in user the method returns before touching the views, so a recycled
        // holder keeps whatever the previous item showed.
        if (LoginCache.getUser() == null) {
            return;
        }
        // An avatarStatus of 0 overrides the media checks: only adapter position 0 is shown
        // clearly, and every other tile is blurred and gets the lock icon.
        if (LoginCache.getUser().avatarStatus == 0) {
            if (getAdapterPosition() == 0) {
                loadImage(ivLifePhoto, getData().getImageUrl());
                // Media type 2 gets the play icon at position 0; any other type hides the overlay.
                if (getData().getMediaType() == 2) {
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
                    ivLock.setVisibility(View.VISIBLE);
                } else {
                    ivLock.setVisibility(View.GONE);
                }
            } else {
                blurImage(getData().getImageUrl());
                ivLock.setImageResource(R.drawable.jy_profile_icon_lock_album);
                ivLock.setVisibility(View.VISIBLE);
            }
        } else if (getData().getMediaType() == 2) {
            // A videoStatus of 0 keeps only position 0 clear; with any other value the tile is
            // loaded clearly at every position.
            if (LoginCache.getUser().videoStatus == 0) {
                //如果地一张是视频
                if (getAdapterPosition() == 0) {
                    loadImage(ivLifePhoto, getData().getImageUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
                } else {
                    blurImage(getData().getImageUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_lock_album);
                }
            } else {
                loadImage(ivLifePhoto, getData().getImageUrl());
                ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
            }
            ivLock.setVisibility(View.VISIBLE);
        } else {
            // Same rule for other media types using photoStatus, except that clear tiles hide the
            // overlay instead of showing a play icon.
            if (LoginCache.getUser().photoStatus == 0) {
                if (getAdapterPosition() == 0) {
                    loadImage(ivLifePhoto, getData().getImageUrl());
                    ivLock.setVisibility(View.GONE);
                } else {
                    blurImage(getData().getImageUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_lock_album);
                    ivLock.setVisibility(View.VISIBLE);
                }
            } else {
                loadImage(ivLifePhoto, getData().getImageUrl());
                ivLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void findViews() {
        ivLifePhoto = findViewById(R.id.iv_life_photo);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivLifePhoto.getLayoutParams();
        // Three equal columns: screen width minus 49dp, divided by 3 with integer division.
        // Example: a 1080 px screen where 49dp converts to 147 px gives (1080 - 147) / 3 = 311 px.
        params.width = (ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dpToPx(getActivity(), 49.0F)) / 3;
        // Height copies the width so the tile stays square; the params object is changed in place
        // rather than reassigned.
        params.height = params.width;
        ivLock = findViewById(R.id.iv_lock);
        // The click checks run in the same order as the status checks in loadData, so a tile whose
        // status blocks it opens the matching upload prompt instead of the content.
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                //如果没有上传头像
                if (LoginCache.getUser().avatarStatus == 0) {
                    AvatarUploadHelper.showNoAvatarTipFromAlbum(getActivity());
                    return;
                }
                //如果作为视频展示
                if (OtherAlbumViewHolder.this.getData().getMediaType() == 2) {
                    //如果没有视频，引导成员上传视频
                    if (LoginCache.getUser().videoStatus == 0) {
                        // On confirm the dialog starts video recording through a VideoUploader
                        // whose finish callback does nothing, then dismisses itself.
                        new NoPhotoDialog(getActivity(), R.string.lib_profile_no_video_tips, R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
                            @Override
                            public void onConfirm(final NoPhotoDialog dialog) {
                                VideoUploader videoUploader = new VideoUploader(getActivity(), new VideoUploader.VideoRecordListener() {
                                    @Override
                                    public void onRecordFinished() {
                                    }
                                });
                                videoUploader.startRecording();
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        //如果已经有视频
                        ActivityJumper.create("ProfileVideoPlayActivity")
                                .putExtra("lifePhoto", getActivity().albumData.getLifePhoto(getAdapterPosition()))
                                .putExtra("uid", getActivity().userId)
                                .putExtra("sex", getActivity().sex)
                                .putExtra("platform", getActivity().brandId)
                                .go(getActivity());
                    }
                } else {
                    //如果没有传照片
                    if (LoginCache.getUser().photoStatus == 0) {
                        AvatarUploadHelper.showNoPhotoTipFromAlbum(getActivity());
                        return;
                    }

                    // Maps the adapter position into getPhotoList() by subtracting the video
                    // count, which lines up only while videos occupy the first adapter positions.
                    // Example: 2 videos and a tapped position of 4 give selectIndex 2.
                    int selectIndex;
                    if (getActivity().albumData.getVideoList().size() > 0) {
                        selectIndex = getAdapterPosition() - getActivity().albumData.getVideoList().size();
                    } else {
                        selectIndex = getAdapterPosition();
                    }
                    ActivityJumper.create("ShowPhotoActivity")
                            .putExtra("lifePhotoList", getActivity().albumData.getPhotoList())
                            .putExtra("selectIndex", Integer.valueOf(selectIndex))
                            .putExtra("uid", getActivity().userId)
                            .putExtra("sex", getActivity().sex)
                            .putExtra("platform", getActivity().brandId)
                            .go(getActivity());
                }
            }
        });
    }

    /**
     * Loads the URL into the same photo view, with a BlurTransformation applied as a bitmap
     * transform.
     */
    private void blurImage(String url) {
        Glide.with(getActivity()).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivLifePhoto);
    }

}
