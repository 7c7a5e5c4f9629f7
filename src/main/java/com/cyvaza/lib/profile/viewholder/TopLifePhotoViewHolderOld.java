/*
 * Binds one life-photo or video entry in the top strip of another user's profile and sizes the
 * cell by its adapter position. It shows a clear image, a blurred image with a lock, or a play
 * icon, depending on the cached viewer's avatarStatus, videoStatus and photoStatus and on whether
 * the entry type is 2. findViews assigns the views that loadData dereferences, so it must run
 * first. Taps open the album, a video player or a photo viewer. Otherwise they show a tip dialog
 * that starts an avatar, video or photo upload and refreshes the profile on success.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.dialog.TipDialog;
import com.cyvaza.lib.profile.presenter.upload.PhotoUploadGuide;
import com.cyvaza.lib.profile.presenter.upload.VideoUploadGuide;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.callback.UploadCallback;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.utils.StatisticsUtils;

public class TopLifePhotoViewHolderOld extends MageViewHolderForFragment<OtherInfoFragment, JYFLifePhotoBean> {
    public static int LAYOUT_ID = R.layout.lib_profile_item_top_life_photo;

    private RoundedImageView ivLifePhoto;//生活照
    private ImageView ivLock;//锁
    public TextView tvFollow;//关注
    private TextView tvIndex;//索引

    public TopLifePhotoViewHolderOld(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Returning here leaves every view exactly as the previous binding set it.
        if (UserInfoCache.getInstance() == null) {
            return;
        }
        // The cast requires ivLifePhoto's parent to be a ConstraintLayout. The params object is
        // edited in place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivLifePhoto.getLayoutParams();
        // Same split as the layout view: with 924px available, position 0 gets 298px and later
        // positions get 208px square.
        int mWith = ScreenUtils.getScreenWidth(getFragment().getContext()) - DensityUtils.dp2px(getFragment().getContext(), 52f);

        // Holders are reused, so every branch sets size, margin and each visibility explicitly.
        // Skipping one would leak state from whatever position the holder last showed.
        if (getAdapterPosition() == 0) {
            layoutParams.width = mWith * 10 / 31;
            layoutParams.height = layoutParams.width;
            // Reset to 0 because a holder that last bound position 1 or later would still carry
            // its 6dp margin.
            layoutParams.leftMargin = 0;

            // 指定平台才显示关注按钮
            if ("cyvaza".equals(getFragment().platform)) {
                tvFollow.setVisibility(View.VISIBLE);
            } else {
                tvFollow.setVisibility(View.GONE);
            }
            tvIndex.setVisibility(View.GONE);
        } else {
            layoutParams.width = mWith * 7 / 31;
            layoutParams.height = layoutParams.width;
            layoutParams.leftMargin = DensityUtils.dp2px(getFragment().getContext(), 6f);
            tvFollow.setVisibility(View.GONE);

            if (getAdapterPosition() == 3) {
                // The badge appears only when the album holds more than four items. A total of 7
                // shows "4/7", while exactly 4 hides it.
                if (getFragment().photoAlbum.getTotalCount() > 4) {
                    tvIndex.setText(4 + "/" + getFragment().photoAlbum.getTotalCount());
                    tvIndex.setVisibility(View.VISIBLE);
                } else {
                    tvIndex.setVisibility(View.GONE);
                }
            } else {
                tvIndex.setVisibility(View.GONE);
            }
        }

        // 登录用户未上传头像
        if (UserInfoCache.getInstance().avatarStatus == 0) {
            // 只清晰显示第一张，其余模糊并加锁
            if (getAdapterPosition() == 0) {
                // Even without an avatar, a type-2 item at position 0 shows clearly with the large
                // play icon. A photo at position 0 shows with no icon.
                loadImage(ivLifePhoto, getData().getPhotoUrl());
                if (getData().getType() == 2) {
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
                    ivLock.setVisibility(View.VISIBLE);
                } else ivLock.setVisibility(View.GONE);
            } else {
                blurImage(getData().getPhotoUrl());
                ivLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
                ivLock.setVisibility(View.VISIBLE);
            }

        } else if (getData().getType() == 2) {
            if (UserInfoCache.getInstance().videoStatus == 0) {
                if (getAdapterPosition() == 0) {
                    loadImage(ivLifePhoto, getData().getPhotoUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
                    ivLock.setVisibility(View.VISIBLE);
                } else {
                    blurImage(getData().getPhotoUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
                    ivLock.setVisibility(View.VISIBLE);
                }
            } else {
                loadImage(ivLifePhoto, getData().getPhotoUrl());
                if (getAdapterPosition() == 0) {
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play_big);
                } else {
                    ivLock.setImageResource(R.drawable.jy_profile_icon_video_play);
                }
                ivLock.setVisibility(View.VISIBLE);
            }

        } else {
            // Photo entry with an avatar present: when photoStatus is 0, position 0 is clear and
            // the rest are blurred with the lock. Otherwise every photo is clear with no icon.
            if (UserInfoCache.getInstance().photoStatus == 0) {
                if (getAdapterPosition() == 0) {
                    loadImage(ivLifePhoto, getData().getPhotoUrl());
                    ivLock.setVisibility(View.GONE);
                } else {
                    blurImage(getData().getPhotoUrl());
                    ivLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
                    ivLock.setVisibility(View.VISIBLE);
                }
            } else {
                loadImage(ivLifePhoto, getData().getPhotoUrl());
                ivLock.setVisibility(View.GONE);
            }
        }

        //关注&取消关注切换
        if ("cyvaza".equals(getFragment().platform)) {
            // The selected state is the inverse of isFollowed, so a user who is not yet followed
            // is drawn as selected. The text switches between the cancel string resource and a
            // literal follow label.
            tvFollow.setSelected(!getFragment().userInfo.isFollowed);
            if (getFragment().userInfo.isFollowed)
                tvFollow.setText(R.string.cr_cancel_follow);
            else
                tvFollow.setText("+ 关注");
        }

    }

    private void blurImage(String url) {
        // Every blurred cell goes through this method. Glide is bound to the fragment's lifecycle
        // and applies BlurTransformation(25, 3) before drawing into ivLifePhoto.
        Glide.with(getFragment()).load(url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivLifePhoto);
    }

    @Override
    public void findViews() {
        // These casts fix the expected view types in the item layout. A mismatched layout throws
        // here rather than later in loadData.
        ivLifePhoto = (RoundedImageView) findViewById(R.id.iv_life_photo);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvIndex = (TextView) findViewById(R.id.tv_index);

        // The fragment does the following work. This holder changes the follow label only inside
        // loadData.
        tvFollow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                //关注 or 取消关注
                getFragment().toggleFollow();
            }
        });

        // Checks run in a fixed order. Position 3 always opens the album, even for locked content.
        // Next comes the missing-avatar prompt, then the video branches, then the photo branches.
        getItemView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 点击第4张 跳转OtherAlbumActivity
                if (getAdapterPosition() == 3) {
                    // Sends the fragment's uid, the user's nickname, sex and brandId, and both the
                    // video and life-photo lists to the album screen.
                    JumpBuilder.create("OtherAlbumActivity")
                            .put("uid", getFragment().uid)
                            .put("nickname", getFragment().userInfo.nickname)
                            .put("sex", getFragment().userInfo.sex)
                            .put("brandID", getFragment().userInfo.brandId)
                            .put("videoList", getFragment().photoAlbum.getVideoList())
                            .put("lifePhotoList", getFragment().photoAlbum.getLifePhotoList())
                            .go(getFragment());
                } else if (UserInfoCache.getInstance().avatarStatus == 0) {
                    // Offers an avatar upload, because without an avatar every cell except the
                    // first is locked.
                    TipDialog tipDialog = new TipDialog(getFragment().getContext(),
                            R.string.lib_profile_no_avatar_tips,
                            R.string.lib_profile_upload_right_away,
                            new TipDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(TipDialog dialog) {
                                    AvatarUploadPresenter presenter = new AvatarUploadPresenter();
                                    // The host activity must be a MageActivity or the cast throws.
                                    // On success the profile is refreshed so the cells rebind with
                                    // the new avatar state, and on failure the reason is shown as
                                    // a toast.
                                    presenter.upload(((MageActivity) getFragment().getActivity()), new UploadCallback() {
                                        @Override
                                        public void onSuccess(String url) {
                                            // 更新头像完毕后，刷新个人信息
                                            if (getFragment() instanceof OtherInfoFragment) {
                                                getFragment().refreshProfile();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String reason) {
                                            getFragment().showToast(reason, 0);
                                        }
                                    });
                                    // Dismissed right after the upload starts, so the dialog
                                    // closes without waiting for the callback.
                                    dialog.dismiss();
                                }
                            });
                    tipDialog.show();
                } else if (getData().getType() == 2) {
                    // 点击视频 跳转视频播放界面

                    if (UserInfoCache.getInstance().videoStatus == 0) {
                        // Viewer has no video (videoStatus 0): the prompt opens a
                        // VideoUploadGuide, and a successful upload refreshes the profile.
                        TipDialog tipDialog = new TipDialog(getFragment().getContext(),
                                R.string.lib_profile_no_video_tips,
                                R.string.lib_profile_upload_right_away,
                                new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(TipDialog tipDialog) {
                                        VideoUploadGuide guide = new VideoUploadGuide(
                                                getFragment(), new VideoUploadGuide.OnUploadSuccessListener() {
                                            @Override
                                            public void onUploadSuccess() {
                                                if (getFragment() instanceof OtherInfoFragment) {
                                                    getFragment().refreshProfile();
                                                }
                                            }
                                        });
                                        guide.show();
                                        tipDialog.dismiss();
                                    }
                                });
                        tipDialog.show();
                    } else {
                        // 跳转视频播放
                        JumpBuilder.create("ProfileVideoPlayActivity")
                                .put("lifePhoto", getFragment().photoAlbum.getItem(getAdapterPosition()))
                                .put("uid", getFragment().uid)
                                .put("sex", getFragment().userInfo.sex)
                                .put("platform", getFragment().userInfo.brandId)
                                .go(getFragment());

                    }
                } else {
                    // 点击照片 跳转到ShowPhotoActivity

                    //点击查看照片统计
                    StatisticsUtils.trackEvent(getFragment().getContext(), "客态页-点击查看照片大图|19.334");

                    // The statistics event above fires before this check, so it counts taps even
                    // when the photo is locked.
                    if (UserInfoCache.getInstance().photoStatus == 0) {
                        TipDialog tipDialog = new TipDialog(getFragment().getContext(), R.string.lib_profile_no_photo_tips,
                                R.string.lib_profile_upload_right_away,
                                new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(TipDialog tipDialog) {
                                        PhotoUploadGuide guide = new PhotoUploadGuide(getFragment(), new PhotoUploadGuide.OnUploadSuccessListener() {
                                            @Override
                                            public void onUploadSuccess() {
                                                if (getFragment() instanceof OtherInfoFragment) {
                                                    getFragment().refreshProfile();
                                                }
                                            }
                                        });
                                        guide.show();
                                        tipDialog.dismiss();
                                    }
                                });
                        tipDialog.show();
                    } else {
                        // 如果有视频，照片的index应减去视频数量
                        int selectIndex = getFragment().photoAlbum.getVideoList().size() > 0 ? getAdapterPosition() - getFragment().photoAlbum.getVideoList().size() : getAdapterPosition();

                        // selectIndex subtracts the video count from the adapter position, which
                        // treats videos as coming before photos. With 2 videos, a tap at position
                        // 2 selects index 0 of lifePhotoList. With no videos the position is used
                        // unchanged.
                        JumpBuilder.create("ShowPhotoActivity")
                                .put("lifePhotoList", getFragment().photoAlbum.getLifePhotoList())
                                .put("selectIndex", Integer.valueOf(selectIndex))
                                .put("uid", getFragment().uid)
                                .put("sex", getFragment().userInfo.sex)
                                .put("platform", getFragment().userInfo.brandId)
                                .go(getFragment());
                    }
                }
            }
        });
    }


}
