/*
 * Builds a video cell: a rounded card stacking a player view, a cover image, a mask and a centered
 * play icon, sized by the base class's ratio params. The constructor builds at once, and the other
 * methods act on the views that build created. play attaches the player view to a given
 * TXVodPlayer and starts playback. The overlay methods toggle the cover and icon, and release
 * destroys the player view and brings the cover back.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.syvelio.ui.utils.DisplayUtil;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicVideoInfo;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频模版
 */
public class VideoTemplate extends BaseImageTemplate {

    Activity activity;

    NDynamicVideoInfo video;

    FrameLayout container;

    private TXCloudVideoView playerView;
    private ImageView coverImage;
    private ImageView playIcon;
    private androidx.cardview.widget.CardView card;

    public VideoTemplate(Activity activity, FrameLayout container, NDynamicVideoInfo video) {
        this.activity = activity;
        this.container = container;
        this.video = video;
        build();
    }

    @Override
    public void build() {
        container.removeAllViews();
        playerView = new TXCloudVideoView(activity);
        coverImage = new ImageView(activity);
        playIcon = new ImageView(activity);
        playIcon.setImageResource(R.drawable.lib_square_play_icon);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // With no video the container is left empty, yet the views above still exist, so release
        // and the overlay methods act on views that were never attached.
        if (video == null) {
            return;
        }

        // The video record is passed as a DynamicMediaInfo, so its commentCount and likeCount
        // choose the card size.
        FrameLayout.LayoutParams squareLayoutParams = getRatioLayoutParams(video);

        Glide.with(activity)
                .load(video.url)
                .placeholder(R.drawable.placeholder_1_1)
                .dontAnimate()
                .into(coverImage);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.height = DisplayUtil.dpToPx(activity, 30f);
        params.width = DisplayUtil.dpToPx(activity, 30f);


        container.removeAllViews();
        card = new CardView(activity);
        card.setRadius(DisplayUtil.dpToPx(activity, 6f));
        card.setElevation(0f);
        // Children stack in the order they are added, with the player at the bottom and the play
        // icon on top. The player, cover, mask and card share one params instance and so get the
        // same size.
        card.addView(playerView, squareLayoutParams);
        card.addView(coverImage, squareLayoutParams);
        ImageView maskImage = new ImageView(activity);
        maskImage.setImageResource(R.drawable.lib_square_video_mask_img);
        card.addView(maskImage, squareLayoutParams);
        card.addView(playIcon, params);


        container.addView(card, squareLayoutParams);
    }


    public void release() {
        // Only a new build creates a visible player view again; release leaves playerView GONE.
        playerView.onDestroy();
        playerView.setVisibility(View.GONE);
        coverImage.setVisibility(View.VISIBLE);
    }

    public void play(TXVodPlayer txVodPlayer) {
        // Playback uses coverUrl, while build loads the cover image from url.
        String url = video.coverUrl;
        txVodPlayer.setPlayerView(playerView);
        txVodPlayer.startPlay(url);
    }

    public void showOverlay() {
        coverImage.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
    }

    public void hideOverlay() {
        coverImage.setVisibility(View.GONE);
        playIcon.setVisibility(View.GONE);
    }

    public FrameLayout getContainer() {
        return container;
    }
}
