/*
 * Plays one short video from the profile album with TXVodPlayer, rendering into a TXCloudVideoView
 * with a cover image and a play button laid over it. Three flags hold the playback state: started
 * marks a successful startPlay, pausedWhenHidden marks pauses caused by the fragment going hidden
 * or paused, and pausedByUser marks taps on the play button. The visibility callback and lifecycle
 * methods pause, resume or restart the player. Play events from the player hide the overlays once
 * video shows and bring them back when it ends.
 */
package com.cyvaza.lib.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 个人相册播放视频小片的界面
 */

public class ProfileVideoPlayFragment extends JYFFragmentTemplate implements ITXVodPlayListener {


    /**
     * Argument key under which callers pass the JYFLifePhotoBean; onCreateView reads it back.
     */
    public final static String LIFE_PHOTO_KEY = "LifePhotoBean";

    private JYFLifePhotoBean photoBean;

    private TXVodPlayer player;

    /**
     * Set only when startPlay returns 0 and cleared by releasePlayer, so after onStop the next
     * resume starts playback anew.
     */
    private boolean started = false;

    private boolean pausedWhenHidden = false;

    private boolean pausedByUser = false;


    private TXCloudVideoView videoView;

    private ImageView coverView;

    private ImageView playButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Becoming visible resumes playback or, if nothing has started yet, starts it; becoming
        // invisible pauses it.
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onFragmentVisibleToUser() {
                Logger.debug("log", "onFragmentVisibleToUser");
                resumePlayback();
            }

            @Override
            public void onFragmentInvisibleToUser() {
                Logger.debug("log", "onFragmentInvisibleToUser");
                pausePlayback();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        photoBean = (JYFLifePhotoBean) getArguments().getSerializable(LIFE_PHOTO_KEY);

        View fragment_view = inflater.inflate(R.layout.lib_profile_fragment_profile_video_play, null);
        videoView = fragment_view.findViewById(R.id.videoView);
        coverView = fragment_view.findViewById(R.id.iv_cover);
        playButton = fragment_view.findViewById(R.id.iv_play);

        playButton.setOnClickListener(playClickListener);
        videoView.setOnClickListener(playClickListener);
        return fragment_view;
    }

    private ActivityListener playClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Only the play button's id gets through here. Once started, each tap flips between
            // pause, with the button shown, and resume, with it hidden; before that a tap starts
            // playback.
            if (v.getId() != R.id.videoview && v.getId() == R.id.iv_play) {
                if (started) {
                    if (pausedByUser) {
                        player.resume();
                        playButton.setVisibility(View.GONE);
                        pausedByUser = false;
                    } else {
                        player.pause();
                        playButton.setVisibility(View.VISIBLE);
                        pausedByUser = true;
                    }
                } else {
                    // 开始播放
                    startPlayback();
                }
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a bean whose index is 2 gets the cover and an early player; for others the player
        // is created lazily by startPlayback.
        if (photoBean.getIndex() == 2) {
            if (!StringUtil2.isEmpty(photoBean.localPath)) {
                coverView.setVisibility(View.VISIBLE);
                Glide
                        .with(this)
                        .load(photoBean.localPath)
                        .centerCrop()
                        .into(coverView);
            }
            initPlayer();
        }
    }

    private void initPlayer() {
        // The guard keeps one player per fragment; releasePlayer stops it but does not drop the
        // reference, so it is reused.
        if (player != null) return;
        player = new TXVodPlayer(getActivity());
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setAutoRotate(true);
        player.setConfig(mPlayConfig);
        player.setRenderRotation(0);
        player.setRenderMode(1);
        player.setPlayerView(videoView);
        player.setVodListener(this);
    }

    /**
     * 开始播放
     */
    private boolean startPlayback() {
        playButton.setVisibility(View.VISIBLE);
        initPlayer();
        // Set again because releasePlayer clears the listener, and without it the first-frame and
        // end events would never reach onPlayEvent.
        player.setVodListener(this);
        int playResult = player.startPlay(photoBean.auditStatus);
        // A non-zero result leaves started false, so the next tap or visibility change tries
        // again.
        if (playResult != 0) {
            playButton.setVisibility(View.VISIBLE);
            return false;
        } else {
            started = true;
            return true;
        }
    }

    private void releasePlayer(boolean clearLastFrame) {
        if (player != null) {
            player.setVodListener(null);
            player.stopPlay(clearLastFrame);
            started = false;
            pausedWhenHidden = false;
        }
    }

    public void pausePlayback() {
        // The checks make the pause happen at most once and only for a running player whose view
        // exists; videoView is null before onCreateView.
        if (videoView != null && player != null && started && !pausedWhenHidden) {
            videoView.onPause();
            if (started) {
                player.pause();
                pausedWhenHidden = true;
            }
        }
    }

    public void resumePlayback() {
        if (started) {
            videoView.onResume();
            // Only pausedWhenHidden decides whether the player is resumed here; pausedByUser is
            // not consulted.
            if (pausedWhenHidden) {
                player.resume();
                pausedWhenHidden = false;
            }
        } else {
            // 开始播放
            startPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping clears the last frame and resets started, so returning to the fragment goes
        // through startPlayback again.
        releasePlayer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
        releasePlayer(true);
    }


    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // 收到首帧
        if (event == 2003) {
            // Hiding both overlays here lets the video show once the first frame arrives.
            if (playButton.getVisibility() == View.VISIBLE) {
                playButton.setVisibility(View.GONE);
            }
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }
        }
        // 播放结束
        if (event == 2006) {
            if (playButton.getVisibility() == View.GONE) {
                // When playback ends, the play button and cover are shown again over the view.
                playButton.setVisibility(View.VISIBLE);
            }
            if (coverView.getVisibility() == View.GONE) {
                coverView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle param) {

    }
}
