/*
 * Binds one square tile of a three-column grid on the user's own album or video page. findViews
 * sizes the tile from the screen width and sets a click that opens a photo viewer or a video
 * player, chosen by the host fragment. loadData loads the large image and then picks overlays from
 * index and photoId. With index 1, photoId codes choose one of three labels over a cover, and
 * selectedIndex controls a score badge. Any other index never shows the score: code "2" shows the
 * audit cover and code "1" shows the play icon.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.fragment.MyAlbumFragment;
import com.cyvaza.lib.profile.fragment.MyVideoFragment;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.io.Serializable;

public class MyAlbumViewHolder extends MageViewHolderForFragment<ABFragment, JYFLifePhotoBean> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_my_album;

    private RoundedImageView imageView;
    private RoundedImageView ivCover;
    private TextView tvInAudit;
    private TextView tvScore;
    private ImageView ivPlay;

    public MyAlbumViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        loadImage(imageView, getData().getLargeUrl());

        // In this branch the play icon is always hidden, whatever the photoId.
        if (getData().getIndex() == 1) {
            ivPlay.setVisibility(View.GONE);
            // -1 means there is no score, so the badge is hidden.
            if (getData().getSelectedIndex() == -1) {
                tvScore.setVisibility(View.GONE);
            } else {
                // Fills the selectedIndex field into the score format string.
                String jy_profile_face_score = String.format(getString(R.string.jy_profile_face_score), String.valueOf(getData().selectedIndex));
                tvScore.setText(jy_profile_face_score);
                tvScore.setVisibility(View.VISIBLE);
            }

            // Codes "1", "5" and "4" each show the cover with their own string resource; any other
            // code hides all overlays.
            if ("1".equals(getData().getPhotoId())) {
                tvInAudit.setText(getString(R.string.lib_profile_album_audit));
                tvInAudit.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.VISIBLE);
            } else if ("5".equals(getData().getPhotoId())) {
                tvInAudit.setText(getString(R.string.lib_profile_album_upload_fail));
                tvInAudit.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.VISIBLE);
            } else if ("4".equals(getData().getPhotoId())) {
                tvInAudit.setText(getString(R.string.lib_profile_album_upload));
                tvInAudit.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.VISIBLE);
            } else {
                tvInAudit.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }
        } else {
            // Rows other than index 1 never show a score badge.
            tvScore.setVisibility(View.GONE);
            if ("2".equals(getData().getPhotoId())) {
                tvInAudit.setText(getString(R.string.lib_profile_album_audit));
                tvInAudit.setVisibility(View.VISIBLE);
                ivCover.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.GONE);
            } else if ("1".equals(getData().getPhotoId())) {

                tvInAudit.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
            } else {
                tvInAudit.setVisibility(View.GONE);
                ivCover.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void findViews() {
        imageView = findViewById(R.id.image_view);
        ivCover = findViewById(R.id.iv_cover);
        tvInAudit = findViewById(R.id.tv_in_audit);
        tvScore = findViewById(R.id.tv_face_score);
        ivPlay = findViewById(R.id.iv_play);

        // 手机屏幕宽度、页面宽度
        int screenWidth = ScreenUtil.getScreenWidth(getFragment().getContext());
        // Screen width minus 48dp of spacing, split three ways. For example, a 1080 px screen at
        // density 3 gives (1080 − 144) / 3 = 312 px per side.
        int wid = (screenWidth - DensityUtil.dp2px(getFragment().getContext(), 48)) / 3;

        // Changes the params in place, so the square size is set before the first layout; the cast
        // needs a GridLayoutManager parent.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) getItemView().getLayoutParams();
        layoutParams.height = wid;
        layoutParams.width = wid;

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onValidClick(View v) {
                // Hosts of other fragment types get no click action.
                if (getFragment() instanceof MyAlbumFragment) {
                    // selectIndex is the adapter position, so the grid order must match the order
                    // of the photo list for the viewer to open on the tapped photo.
                    ActivityJumper.create("ShowPhotoActivity")
                            .put("lifePhotoList", (Serializable) ((MyAlbumFragment) getFragment()).albumData.getPhotoList())
                            .put("selectIndex",getAdapterPosition())
                            .put("uid", LoginCache.getSessionKey())
                            .put("sex", LoginCache.getCurrentUser().sex)
                            .put("platform", LoginCache.getCurrentUser().platform)
                            .start(getFragment());
                } else if (getFragment() instanceof MyVideoFragment) {
                    // Looks up the video by adapter position in the fragment's videoListModel.
                    ActivityJumper.create("ProfileVideoPlayActivity")
                            .put("lifePhoto", ((MyVideoFragment) getFragment()).videoListModel.getLifePhoto(getAdapterPosition()))
                            .put("uid", LoginCache.getSessionKey())
                            .put("sex", LoginCache.getCurrentUser().sex)
                            .put("platform", LoginCache.getCurrentUser().platform)
                            .start(getFragment());
                }
            }
        });

    }
}
