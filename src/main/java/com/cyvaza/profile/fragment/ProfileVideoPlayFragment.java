/*
 * Plays one LifePhotoBean's video inside a photo pager hosted by MyPhotoActivity or
 * ProfilePhotoActivity, with a cover image and a play/pause button over a TXVodPlayer. initData
 * reads the bean from arguments, loads the cover with Glide and configures the player. Playback
 * starts automatically only when the host's currentIndex is 0. Three flags track state: playing
 * after a successful startPlay, paused for the button toggle, and userPaused for lifecycle pauses.
 * onPause pauses, onResume resumes, and onStop and onDestroy stop the player and reset playing and
 * userPaused.
 */
package com.cyvaza.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.MyPhotoActivity;
import com.cyvaza.profile.activity.ProfilePhotoActivity;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import syvelio.mage.util.StringUtils;

public class ProfileVideoPlayFragment extends JY_Fragment implements View.OnClickListener,ITXVodPlayListener {
    /**
     * Argument key under which callers put the serializable LifePhotoBean that initData reads.
     */
    public static final String BEAN_KEY = "LifePhotoBean";

    private TXCloudVideoView videoView;
    private TXVodPlayer player;
    private ImageView coverImage;
    private ImageView playStateImage;
    //播放器状态
    private boolean playing = false;
    /**
     * Toggled only by the play-state button, separately from userPaused, which the lifecycle pause
     * and resume use.
     */
    private boolean paused = false;
    /**
     * Set when pausePlayback pauses an active player and cleared on resume or stop; onReady checks
     * it to resume rather than restart.
     */
    private boolean userPaused = false;
    private LifePhotoBean photoBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_profile_fragment_profile_video_play;
    }

    @Override
    protected void initData() {
        photoBean = (LifePhotoBean) getArguments().getSerializable(BEAN_KEY);
        videoView = (TXCloudVideoView) findView(R.id.videoview);
        coverImage = (ImageView) findView(R.id.iv_cover);
        playStateImage = (ImageView) findView(R.id.iv_playstate);
        playStateImage.setOnClickListener(this);
        videoView.setOnClickListener(this);
        // The cover is loaded from photoBean.photoId and shown only when that field is non-empty.
        if (!StringUtils.isEmpty(photoBean.photoId)) {
            coverImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(photoBean.photoId)
                    .centerCrop()
                    .into(coverImage);
        }
        player = new TXVodPlayer(getActivity());
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setAutoRotate(true);
        player.setConfig(config);
        player.setRenderRotation(0);
        player.setRenderMode(1);
        player.setPlayerView(videoView);
        player.setVodListener(this);
        // The listener is set here and again in startPlay, because stopPlayer clears it.
        player.enableHardwareDecode(false);
        //当前页为第一页时开始播放
        if (getActivity() instanceof MyPhotoActivity) {
            if (((MyPhotoActivity) getActivity()).currentIndex == 0) {
                startPlay();
            }
        } else if (getActivity() instanceof ProfilePhotoActivity) {
            if (((ProfilePhotoActivity) getActivity()).currentIndex == 0) {
                startPlay();
            }
        }
    }


    //在onReady里开始播放
    @Override
    public void onReady() {
        super.onReady();
        // A user-paused player resumes in place; otherwise the same currentIndex check as initData
        // decides whether to start, so a page other than 0 stays idle.
        if (userPaused) {
            resumePlayback();
        } else {
            if (getActivity() instanceof MyPhotoActivity) {
                if (((MyPhotoActivity) getActivity()).currentIndex == 0) {
                    startPlay();
                }
            } else if (getActivity() instanceof ProfilePhotoActivity) {
                if (((ProfilePhotoActivity) getActivity()).currentIndex == 0) {
                    startPlay();
                }
            }
        }
    }

    private boolean startPlay() {
        playStateImage.setVisibility(View.VISIBLE);
        player.setVodListener(this);
        // A non-zero return counts as failure: the button stays visible, playing stays false and
        // false is returned.
        if (player.startPlay(photoBean.videoUrl) != 0) {
            playStateImage.setVisibility(View.VISIBLE);
            return false;
        }
        playing = true;
        return true;
    }


    // 暂停
    public void pausePlayback() {
        if (videoView != null && player != null) {
            // Pauses only a playing player that is not already user-paused, so repeated onPause
            // calls pause it once.
            if (playing && !userPaused) {
                videoView.onPause();
                if (playing) {
                    player.pause();
                    userPaused = true;
                }
            }
        }
    }

    // 恢复
    public void resumePlayback() {
        // Only the page at currentIndex 0 acts. A playing player resumes only if userPaused is
        // set, and a stopped one, such as after onStop cleared playing, is started again from
        // videoUrl.
        if (getActivity() instanceof MyPhotoActivity) {
            if (((MyPhotoActivity) getActivity()).currentIndex == 0) {
                //如果正在播放，而且之前是暂停状态，则恢复播放
                //如果正在播放而且不是暂停状态，则不做任何处理
                if (playing) {
                    videoView.onResume();
                    if (userPaused) {
                        player.resume();
                        userPaused = false;
                    }
                } else {
                    startPlay();
                }
            }
        } else if (getActivity() instanceof ProfilePhotoActivity) {
            if (((ProfilePhotoActivity) getActivity()).currentIndex == 0) {
                //如果正在播放，而且之前是暂停状态，则恢复播放
                //如果正在播放而且不是暂停状态，则不做任何处理
                if (playing) {
                    videoView.onResume();
                    if (userPaused) {
                        player.resume();
                        userPaused = false;
                    }
                } else {
                    startPlay();
                }
            }
        }

    }

    private void stopPlayer(boolean clearLastImg) {
        if (player != null) {
            // The listener is removed before stopping, and both flags are reset so the next resume
            // starts playback instead of calling resume.
            player.setVodListener(null);
            player.stopPlay(clearLastImg);
            playing = false;
            userPaused = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.videoview) {
            // Tapping the video surface closes the host activity.
            getActivity().finish();
        }
        if (v.getId() == R.id.iv_playstate) {
            // While playing, the button toggles pause using the paused flag and stays visible
            // while paused; when not playing, it starts playback.
            if (playing) {
                // 暂停/播放点击事件
                if (paused) {
                    player.resume();
                    playStateImage.setVisibility(View.GONE);
                    paused = false;
                } else {
                    player.pause();
                    playStateImage.setVisibility(View.VISIBLE);
                    paused = true;
                }
            }else{
                startPlay();
            }

        }
    }

    // 播放监听，监听播放状态
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        //开始播放，隐藏封面和暂停按钮
        if (event == 2003) {
            // 隐藏播放按钮
            if (playStateImage.getVisibility() == View.VISIBLE) {
                playStateImage.setVisibility(View.GONE);
            }

            if (coverImage.getVisibility() == View.VISIBLE) {
                coverImage.setVisibility(View.GONE);
            }

        }

        if (event == 2006) {
            // Resumes this fragment's own player field rather than the callback's argument.
            this.player.resume();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();

        resumePlayback();
    }

    @Override
    public void onPause() {
        super.onPause();

        pausePlayback();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping with true clears the last frame; playing is then false, so the next onResume
        // starts playback afresh.
        stopPlayer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the video view; the stopPlayer call below repeats the stop already done in
        // onStop.
        videoView.onDestroy();

        // 销毁
        stopPlayer(true);

    }

}
