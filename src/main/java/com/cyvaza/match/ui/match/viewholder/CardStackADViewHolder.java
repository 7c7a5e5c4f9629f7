/*
 * Binds an advert card in the match card stack. loadData shows the advert image as a cover with
 * the title and subtitle, and sends clicks on the card or its extra text view to the advert click
 * handler. startPlay attaches a caller-supplied player to the video view, but only for adverts
 * whose show_type is 9 and whose media URL is not empty; it then loops and mutes that player.
 * showCover and hideCover toggle the cover over the video, and showCover unmutes only if this
 * holder muted the player. The stored player and the hasMuted flag link these methods, so setMute
 * does nothing until startPlay has attached a player.
 */
package com.cyvaza.match.ui.match.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CardStackADViewHolder extends MageViewHolderForFragment<JYCardStackFragment, MatchCard> {

    /**
     * CardStackADViewHolder布局ID
     */
    public final static int LAYOUT_ID = R.layout.jy_match_stream_advert_item_view;

    private RoundedImageView jyMatchCardStreamAdvertVideoCover;
    private TXCloudVideoView jyMatchCardStreamAdvertVideoView;
    private TextView jyMatchStreamAdvertDatingStretch;
    private TextView jyMatchStreamAdvertContent;
    private TextView jyMatchStreamAdvertTitle;
    private View viewItem;
    /**
     * Last value passed to the player by setMute; it stays false until a player is attached.
     */
    private boolean hasMuted;
    /**
     * Player from the last startPlay call that passed every check; while null, setMute is a no-op.
     */
    private TXVodPlayer videoPlayer;

    public CardStackADViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        jyMatchCardStreamAdvertVideoCover = findViewById(R.id.jy_match_card_stream_advert_video_cover);
        jyMatchCardStreamAdvertVideoView = findViewById(R.id.jy_match_card_stream_advert_video_view);
        jyMatchStreamAdvertDatingStretch = findViewById(R.id.jy_match_stream_advert_dating_shrink);
        jyMatchStreamAdvertContent = findViewById(R.id.jy_match_stream_advert_content);
        jyMatchStreamAdvertTitle = findViewById(R.id.jy_match_stream_advert_title);
        viewItem = findViewById(R.id.jy_match_card_stream_advert_view);
    }

    @Override
    public void loadData() {
        MatchCard data = getData();
        JYFAdvert advert;
        if (data == null) {
            return;
        }
        advert = data.getAdvert();
        if (advert == null) {
            return;
        }
        // Both views share one listener, which filters by view ID before acting.
        viewItem.setOnClickListener(clickedListener);
        jyMatchStreamAdvertDatingStretch.setOnClickListener(clickedListener);
        // Each bind starts from the cover state, with the video hidden and the cover shown; only
        // startPlay makes the video view visible again.
        jyMatchCardStreamAdvertVideoView.setVisibility(View.GONE);
        jyMatchCardStreamAdvertVideoCover.setVisibility(View.VISIBLE);
        Glide.with(getFragment())
                .load(advert.ad_img)
                .dontAnimate()
                .centerCrop()
                .into(jyMatchCardStreamAdvertVideoCover);
        jyMatchStreamAdvertTitle.setText(advert.title);

        jyMatchStreamAdvertContent.setText(advert.sub_title);
    }

    /**
     * 启动视频播放功能
     */
    public void startPlay(TXVodPlayer videoPlayer) {
        MatchCard data = getData();
        JYFAdvert jyfAdvert;
        if (data == null) {
            return;
        }
        jyfAdvert = data.getAdvert();
        if (jyfAdvert == null) {
            return;
        }
        // Adverts with any other show_type keep only the cover image.
        if (jyfAdvert.show_type != 9) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        if (StringUtil2.isEmpty(jyfAdvert.media_url)) {
            return;
        }
        // The cover is left visible here; hideCover must be called separately to reveal the video
        // underneath.
        jyMatchCardStreamAdvertVideoView.setVisibility(View.VISIBLE);
        String videoUrl = jyfAdvert.media_url;
        videoPlayer.setPlayerView(jyMatchCardStreamAdvertVideoView);
        videoPlayer.startPlay(videoUrl);
        // Playback loops and the player is muted; showCover unmutes it.
        videoPlayer.setLoop(true);
        // Stored before setMute so that setMute reaches this player and records hasMuted as true.
        this.videoPlayer = videoPlayer;
        setMute(true);
    }

    /**
     * Brings the cover back and, if setMute(true) muted the player, unmutes it.
     */
    public void showCover() {
        jyMatchCardStreamAdvertVideoCover.setVisibility(View.VISIBLE);
        if (hasMuted) {
            setMute(false);
        }
    }

    public void hideCover() {
        jyMatchCardStreamAdvertVideoCover.setVisibility(View.INVISIBLE);
    }

    /**
     * videoPlayer and hasMuted are not cleared, so a later showCover can still unmute the stored
     * player.
     */
    public void onDestroy() {
        jyMatchCardStreamAdvertVideoView.onDestroy();
        jyMatchCardStreamAdvertVideoView.setVisibility(View.GONE);
        jyMatchCardStreamAdvertVideoCover.setVisibility(View.VISIBLE);
    }

    /**
     * Mutes or unmutes only the player that startPlay attached; the device's music volume is left
     * as it is.
     */
    public void setMute(boolean isMute) {
        // With no player attached, the request is dropped and hasMuted keeps its old value.
        if (videoPlayer != null) {
            videoPlayer.setMute(isMute);
            hasMuted = isMute;
        }
    }

    private OnViewClickListener clickedListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.jy_match_card_stream_advert_view ||
                    v.getId() == R.id.jy_match_stream_advert_dating_shrink) {
                // Data is read when the click happens, so the handler gets the advert bound at
                // that moment rather than when the listener was created.
                if (getData() == null || getData().getAdvert() == null) {
                    return;
                }
                AdvertReportPresenter.handleAdvertClick(getData().getAdvert(), getFragment());
            }
        }
    };


}
