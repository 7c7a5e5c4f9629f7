package com.cyvaza.lib.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.visibility.FragmentVisibilityCallback;
import syvelio.mage.debug.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.listener.ViewClickListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * <p>
 * 短视频播放Fragment，通过ITXVodPlayListener接收播放事件，
 * 通过父类提供的可见性回调判断显隐并暂停、恢复播放。
 */
public class ProfileVideoPlayFragment1 extends JYFFragmentTemplate implements ITXVodPlayListener {

    /**
     * Callers must put the JYFLifePhotoBean into the fragment arguments under this key;
     * onCreateView reads it unconditionally.
     */
    public static final String LIFE_PHOTO_KEY = "LifePhotoBean";

    //短视频播放视图
    private TXCloudVideoView videoView;
    //封面
    private ImageView coverView;
    //开始播放按钮
    private ImageView playView;

    //播放器
    private TXVodPlayer player;
    //生活照文件（转自Fragment的参数）
    private JYFLifePhotoBean lifePhoto;
    //是否开始播放
    private boolean playerStarted = false;
    //生命周期方法暂停播放
    private boolean pausedByLifecycle = false;
    //用户手动暂停播放
    private boolean pausedByUser = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Showing the fragment resumes playback, or starts it if it never started. Hiding it
        // pauses playback.
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onFragmentVisibleToUser() {
                Logger.log("log", "onFragmentVisibleToUser");
                resumePlayer();
            }

            @Override
            public void onFragmentInvisibleToUser() {
                Logger.log("log", "onFragmentInvisibleToUser");
                pausePlayer();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        //获取生活照片文件
        lifePhoto = (JYFLifePhotoBean) getArguments().getSerializable(LIFE_PHOTO_KEY);

        //初始化视图
        View rootView = inflater.inflate(R.layout.lib_profile_fragment_profile_video_play, null);

        videoView = rootView.findViewById(R.id.videoView);

        coverView = rootView.findViewById(R.id.iv_cover);

        playView = rootView.findViewById(R.id.iv_play);

        playView.setOnClickListener(clickListener);

        videoView.setOnClickListener(clickListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only type 2 gets a player here. startPlayback also calls initPlayer, so a player can
        // still be created later on first visibility.
        if (lifePhoto.getType() == 2) {

            if (!StringUtils.isEmpty(lifePhoto.coverUrl)) {//视频封面

                coverView.setVisibility(View.VISIBLE);

                Glide.with(this).load(lifePhoto.coverUrl).centerCrop().into(coverView);
            }

            initPlayer();
        }
    }

    /**
     * Repeat calls are harmless: the player is built once and reused.
     */
    private void initPlayer() {
        if (player != null) {
            return;
        }
        player = new TXVodPlayer(getActivity());

        TXVodPlayConfig mVodPlayConfig = new TXVodPlayConfig();

        mVodPlayConfig.setAutoRotate(true);

        player.setConfig(mVodPlayConfig);

        player.setRenderRotation(0);

        player.setRenderMode(1);

        player.setPlayerView(videoView);

        // Play events are routed to onPlayEvent, which toggles the cover and play button.
        player.setVodListener(this);

    }

    /**
     * playerStarted becomes true only when startPlay returns 0; on failure the play button stays
     * visible. Callers ignore the return value.
     */
    private boolean startPlayback() {

        playView.setVisibility(View.VISIBLE);

        initPlayer();

        player.setVodListener(this);

        if (player.startPlay(lifePhoto.videoUrl) != 0) {

            playView.setVisibility(View.VISIBLE);

            return false;
        }

        playerStarted = true;

        return true;

    }

    private void stopPlayer(boolean clearLastFrame) {
        if (player != null) {
            // The listener is cleared before stopping so no events reach onPlayEvent afterwards.
            player.setVodListener(null);
            player.stopPlay(clearLastFrame);
            playerStarted = false;
            pausedByLifecycle = false;
        }
    }

    public void pausePlayer() {

        // onPause and the invisibility callback can both call this. pausedByLifecycle makes the
        // second call a no-op, and nothing happens before playback has started.
        if (videoView != null && player != null && playerStarted && !pausedByLifecycle) {
            videoView.onPause();

            if (playerStarted) {
                player.pause();
                pausedByLifecycle = true;
            }
        }
    }

    /**
     * player.resume runs only if the pause came from pausePlayer. If playback never started,
     * becoming visible starts it.
     */
    public void resumePlayer() {
        if (playerStarted) {
            videoView.onResume();
            if (pausedByLifecycle) {
                player.resume();
                pausedByLifecycle = false;
            }
        } else {
            startPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // playerStarted is reset here, so the next resumePlayer goes through startPlayback rather
        // than resume.
        stopPlayer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.onDestroy();
        }

        stopPlayer(true);
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
        // 2003：开始出画面，隐藏播放按钮和封面
        if (i == 2003) {
            // The visibility checks keep repeated 2003 or 2006 events from resetting views already
            // in the target state.
            if (playView.getVisibility() == View.VISIBLE) {
                playView.setVisibility(View.GONE);
            }
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }
        }
        // 2006：播放结束，重新显示播放按钮和封面
        if (i == 2006) {
            if (playView.getVisibility() == View.GONE) {
                playView.setVisibility(View.VISIBLE);
            }
            if (coverView.getVisibility() == View.GONE) {
                coverView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.videoview) {

            } else if (v.getId() == R.id.iv_play) {
                // Once started, the play button toggles a user pause tracked separately from
                // pausedByLifecycle. Before that, it starts playback.
                if (playerStarted) {
                    if (pausedByUser) {
                        player.resume();
                        playView.setVisibility(View.GONE);
                        pausedByUser = false;
                    } else {
                        player.pause();
                        playView.setVisibility(View.VISIBLE);
                        pausedByUser = true;
                    }
                } else {
                    startPlayback();
                }
            }
        }
    };
}
