/*
 * Binds one tile of the top life-video strip on another user's profile, using the same sizing and
 * counter rules as the photo strip but always overlaying an icon: a play icon, or a lock while the
 * viewer's avatar or video upload is missing. findViews must run before loadData to fill the view
 * fields. Its click handler reports the click, then opens the album, sends the viewer to upload an
 * avatar, offers a dialog that starts video recording, or opens the video player. After a
 * recording finishes, the host OtherInfoFragment refreshes its photo adapter.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.dialog.NoPhotoDialog;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.upload.VideoUploader;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;
import com.cyvaza.libs.framework.util.SpmReporter;

public class TopLifeVideoViewHolder extends MageViewHolderForFragment<OtherInfoFragment, JYFLifePhotoBean> {

    /**
     * Shares the photo holder's layout, so the lock ImageView serves as both the lock and the
     * play-icon slot.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_top_life_photo;

    private RoundedImageView ivLifePhoto;
    private ImageView ivLock;
    private TextView tvIndex;

    public TopLifeVideoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        if (LoginCache.getCurrentUser() == null) {
            return;
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivLifePhoto.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 52);
        // Position 0 is the large 10/31 tile and every other position is a 7/31 tile with a 6dp
        // left gap, the same split as in the photo strip.
        if (getAdapterPosition() == 0) {
            params.width = width * 10 / 31;
            params.height = params.width;
            params.leftMargin = 0;
            tvIndex.setVisibility(View.GONE);
        } else {
            params.width = width * 7 / 31;
            params.height = params.width;
            params.leftMargin = DensityUtil.dp2px(getFragment().getContext(), 6);
            if (getAdapterPosition() == 3) {
                // The "4/N" counter appears only on position 3 and only when the total count is
                // above 4.
                if (getFragment().lifePhotoData.getTotalCount() > 4) {
                    tvIndex.setText("4/" + getFragment().lifePhotoData.getTotalCount());
                    tvIndex.setVisibility(View.VISIBLE);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }
            } else {
                tvIndex.setVisibility(View.GONE);
            }
        }

        // Here videoState takes the place of lifePhotoState: when it or avatarState is 0, position
        // 0 still loads sharp with the big play icon while later tiles are blurred and get the
        // lock.
        if (LoginCache.getCurrentUser().avatarState == 0 || LoginCache.getCurrentUser().videoState == 0) {
            if (getAdapterPosition() == 0) {
                loadImage(ivLifePhoto, getData().getLocalPath());
                ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
            } else {
                blurImage(getData().getLocalPath());
                ivLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
            }
        } else {
            loadImage(ivLifePhoto, getData().getLocalPath());
            // Unlocked tiles get the big play icon at position 0 and the small one at every other
            // position.
            if (getAdapterPosition() == 0) {
                ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
            } else {
                ivLock.setImageResource(R.drawable.jy_profile_icon_video_play);
            }
        }
        // The icon is made visible on every branch because each branch sets an icon, unlike the
        // photo holder, which hides it.
        ivLock.setVisibility(View.VISIBLE);
    }

    @Override
    public void findViews() {
        ivLifePhoto = (RoundedImageView) findViewById(R.id.iv_life_photo);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvIndex = (TextView) findViewById(R.id.tv_index);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The same report ids and labels as the photo strip are reused, with the lock test
                // keyed to videoState.
                if (getAdapterPosition() == 0) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.645", "他人资料页.他人资料页.点击生活照-大");
                } else if (getAdapterPosition() == 1 || getAdapterPosition() == 2) {
                    if (LoginCache.getCurrentUser().avatarState == 0 || LoginCache.getCurrentUser().videoState == 0) {
                        SpmReporter.reportClick(getFragment().getContext(), "9.26.646", "他人资料页.他人资料页.点击生活照-小-带锁");
                    } else {
                        SpmReporter.reportClick(getFragment().getContext(), "9.26.647", "他人资料页.他人资料页.点击生活照-小-不带锁");
                    }
                }

                if (getAdapterPosition() == 3) { // 直接跳转到全部展示的地方
                    ActivityJumper.create("OtherAlbumActivity")
                            .put("uid", getFragment().userId)
                            .put("nickname", getFragment().userInfo.nickname)
                            .put("sex", getFragment().userInfo.sex)
                            .put("brandID", getFragment().userInfo.brandId)
                            .put("videoList", getFragment().lifePhotoData.getVideoList())
                            .put("lifePhotoList", getFragment().lifePhotoData.getLifePhotoList())
                            .go(getFragment());
                    // The return keeps an album click from also reaching the upload checks and the
                    // player below.
                    return;
                }

                if (LoginCache.getCurrentUser().avatarState == 0) {
                    AvatarUploadHelper.guideUploadAvatar(getFragment());
                } else if (LoginCache.getCurrentUser().videoState == 0) { // 视频没上传
                    // With an avatar but no video, a NoPhotoDialog built from the no-video tip and
                    // the upload-now label offers to record instead of playing anything.
                    new NoPhotoDialog(getFragment().getContext(), R.string.lib_profile_no_video_tips,
                            R.string.lib_profile_upload_right_away, new NoPhotoDialog.NoPhotoListener() {
                        @Override
                        public void onConfirm(NoPhotoDialog dialog) {
                            // The recorder callback refreshes the host fragment's photo adapter so
                            // the strip can rebind after a recording.
                            new VideoUploader(getFragment(), new VideoUploader.VideoRecordListener() {
                                @Override
                                public void onRecordFinished() {
                                    if (getFragment() instanceof OtherInfoFragment) {
                                        getFragment().refreshPhotoAdapter();
                                    }
                                }
                            }).startRecording();
                            // The dialog is dismissed right after recording is started, not when
                            // recording finishes.
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // The item is fetched by raw adapter position, with no offset subtracted,
                    // unlike the photo viewer's selectIndex.
                    ActivityJumper.create("ProfileVideoPlayActivity")
                            .put("lifePhoto", getFragment().lifePhotoData.getLifePhoto(getAdapterPosition()))
                            .put("uid", getFragment().userId)
                            .put("sex", getFragment().userInfo.sex)
                            .put("platform", getFragment().userInfo.brandId)
                            .go(getFragment());
                }
            }
        });
    }

    /**
     * Same Glide blur load as the photo holder, used only for locked tiles at positions other than
     * 0.
     */
    private void blurImage(String pathUrl) {
        Glide.with(getFragment()).load(pathUrl).apply(RequestOptions
                .bitmapTransform(new BlurTransformation(25, 3))).into(ivLifePhoto);
    }
}
