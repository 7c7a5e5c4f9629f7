/*
 * Binds one tile of the top life-photo strip on another user's profile, sizing it by its adapter
 * position and choosing between a sharp image and a blurred, locked one. loadData reads the viewer
 * from LoginCache and the strip's data (lifePhotoData, userId, userInfo) from the
 * OtherInfoFragment host. findViews must run before loadData because it fills the view fields that
 * loadData writes to. It also installs the click handler, which reports the click, then opens the
 * full album, an upload guide or the photo viewer.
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
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.AvatarUploadHelper;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * Tile holder for one JYFLifePhotoBean in the strip; the host fragment must be an
 * OtherInfoFragment, since every fragment field read here comes from it.
 */
public class TopLifePhotoViewHolder extends MageViewHolderForFragment<OtherInfoFragment, JYFLifePhotoBean> {

    /**
     * Points at the same layout resource as TopLifeVideoViewHolder, so both holders look up the
     * same view ids.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_top_life_photo;

    private RoundedImageView ivLifePhoto;
    private ImageView ivLock;
    private TextView tvIndex;

    public TopLifePhotoViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // With no logged-in user the method returns before any sizing or loading, so the tile
        // keeps whatever an earlier bind left in it.
        if (LoginCache.getCurrentUser() == null) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivLifePhoto.getLayoutParams();
        // Usable strip width is the screen width minus 52dp; for example, a 1080px screen at
        // density 3 gives 1080 - 156 = 924px.
        int width = ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 52);
        if (getAdapterPosition() == 0) {
            // One large tile at 10/31 and three small ones at 7/31 add up to the full usable width
            // (10 + 3×7 = 31), apart from rounding; with 924px, 924*10/31 = 298px here and
            // 924*7/31 = 208px below.
            params.width = width * 10 / 31;
            params.height = params.width;
            params.leftMargin = 0;
            tvIndex.setVisibility(View.GONE);
        } else {
            params.width = width * 7 / 31;
            params.height = params.width;
            params.leftMargin = DensityUtil.dp2px(getFragment().getContext(), 6);
            // Only the fourth tile (position 3) shows a counter, and only when there are more than
            // four items; a total of 9 shows "4/9".
            if (getAdapterPosition() == 3) {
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

        // If either the viewer's avatarState or lifePhotoState is 0, only position 0 loads sharp
        // and every later tile is blurred and shown with the lock icon; otherwise all tiles load
        // sharp with no lock.
        if (LoginCache.getCurrentUser().avatarState == 0 || LoginCache.getCurrentUser().lifePhotoState == 0) {
            if (getAdapterPosition() == 0) {
                loadImage(ivLifePhoto, getData().getLocalPath());
                ivLock.setVisibility(View.GONE);
            } else {
                blurImage(getData().getLocalPath());
                ivLock.setImageResource(R.drawable.jy_profile_icon_lock_life_photo);
                ivLock.setVisibility(View.VISIBLE);
            }
        } else {
            loadImage(ivLifePhoto, getData().getLocalPath());
            ivLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        ivLifePhoto = (RoundedImageView) findViewById(R.id.iv_life_photo);
        ivLock = (ImageView) findViewById(R.id.iv_lock);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Report ids depend on position and on the same state check as the lock, so a
                // tile's report matches what it showed; position 3 sends no report here.
                if (getAdapterPosition() == 0) {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.645", "他人资料页.他人资料页.点击生活照-大");
                } else if (getAdapterPosition() == 1 || getAdapterPosition() == 2) {
                    if (LoginCache.getCurrentUser().avatarState == 0 || LoginCache.getCurrentUser().lifePhotoState == 0) {
                        SpmReporter.reportClick(getFragment().getContext(), "9.26.646", "他人资料页.他人资料页.点击生活照-小-带锁");
                    } else {
                        SpmReporter.reportClick(getFragment().getContext(), "9.26.647", "他人资料页.他人资料页.点击生活照-小-不带锁");
                    }
                }
                // Position 3 always opens the full album with both the video and photo lists,
                // whatever the viewer's upload states are.
                if (getAdapterPosition() == 3) { // 直接跳转到全部展示的地方
                    ActivityJumper.create("OtherAlbumActivity")
                        .put("uid", getFragment().userId)
                        .put("nickname", getFragment().userInfo.nickname)
                        .put("sex", getFragment().userInfo.sex)
                        .put("brandID", getFragment().userInfo.brandId)
                        .put("videoList", getFragment().lifePhotoData.getVideoList())
                        .put("lifePhotoList", getFragment().lifePhotoData.getLifePhotoList())
                        .go(getFragment());
                } else {
                    // The avatar check runs first, so a viewer missing both is sent to the avatar
                    // guide before the life-photo guide.
                    if (LoginCache.getCurrentUser().avatarState == 0) {
                        AvatarUploadHelper.guideUploadAvatar(getFragment());
                    } else if (LoginCache.getCurrentUser().lifePhotoState == 0) {
                        AvatarUploadHelper.guideUploadLifePhoto(getFragment());
                    } else { // 可以进行生活照进行查看
                        // Adapter positions count videos ahead of photos, so the video count is
                        // subtracted to get the photo index; with one video, position 2 becomes
                        // selectIndex 1.
                        int index = getAdapterPosition();
                        if (getFragment().lifePhotoData.getVideoList().size() > 0) {
                            index = index - getFragment().lifePhotoData.getVideoList().size();
                        }
                        ActivityJumper.create("ShowPhotoActivity")
                                .put("lifePhotoList", getFragment().lifePhotoData.getLifePhotoList())
                                .put("selectIndex", index)
                                .put("uid", getFragment().userId)
                                .put("sex", getFragment().userInfo.sex)
                                .put("platform", getFragment().userInfo.brandId)
                                .go(getFragment());
                    }
                }
            }
        });
    }

    /**
     * Loads the same path through Glide with a BlurTransformation into ivLifePhoto, in place of
     * the plain loadImage call.
     */
    private void blurImage(String pathUrl) {
        Glide.with(getFragment()).load(pathUrl).apply(RequestOptions
                .bitmapTransform(new BlurTransformation(25, 3))).into(ivLifePhoto);
    }
}
