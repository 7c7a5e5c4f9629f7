/*
 * Lets the user add a verification video: tapping the upload area asks for microphone and camera
 * permission, and the banner's confirm button submits videoBean with the sync checkbox state
 * through UploadVideoInfoPresenter. A sample clip plays in the embedded video view; its cover
 * image and play button are hidden once the first frame renders and shown again when playback ends
 * or the activity stops. isPlaying and isPaused are shared by the start, pause, resume and stop
 * methods so each player call only happens in the state that allows it.
 */
package com.cyvaza.profile.activity;

import android.Manifest;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.framework.activity.permission.PermissionRequester;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.txvideo.record.config.VideoRecordConfig;
import com.cyvaza.profile.R;
import com.cyvaza.utils.StatUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class UploadVideoInfoActivity extends JY_Activity implements BannerCallback, View.OnClickListener, ITXVodPlayListener {

    JY_BannerPresenter bannerPresenter;

    RelativeLayout imageLayout;

    ImageView coverImage;

    CheckBox synCheckBox;

    private TXCloudVideoView videoView;
    // 代表播放器
    private TXVodPlayer player;
    // 是否正在播放
    private boolean isPlaying = false;
    // 是否处于暂停
    private boolean isPaused = false;

    // 是否正在上传
    private boolean isUploading = false;

    /**
     * Starts empty, so the confirm button submits nothing until this bean's photoId holds text.
     */
    LifePhotoBean videoBean = new LifePhotoBean();

    private ImageView coverExample;

    private ImageView playStateExample;

    private void requestPermissions() {
        // 准备权限组
        String permissions[] = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};

        // 创建权限请求
        PermissionRequester permissionCreator = new UploadVideoPermissionRequester(this, permissions);
        // A denied permission leaves this page open instead of finishing it.
        permissionCreator.setClosePageWhenDenied(false);

        // 开始权限请求
        requestPermission(permissionCreator);
    }

    private void initViews() {
        ImageView addImage = (ImageView) findViewById(R.id.iv_add);
        Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.ic_add_white_48dp));
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addImage.setImageDrawable(drawable);

        findViewById(R.id.rl_upload).setOnClickListener(this);

        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        coverImage = (ImageView) findViewById(R.id.iv_cover);

        synCheckBox = (CheckBox) findViewById(R.id.chx_syn);

        videoView = (TXCloudVideoView) findViewById(R.id.video_view_example);
        videoView.setOnClickListener(this);

        coverExample = (ImageView) findViewById(R.id.iv_cover_example);
        playStateExample = (ImageView) findViewById(R.id.iv_play_state_example);
        playStateExample.setOnClickListener(this);

        // One player is created per activity and bound to the sample view with this activity as
        // listener; the start, pause and stop methods all reuse it.
        player = new TXVodPlayer(getActivity());
        TXVodPlayConfig mPlayConfig = new TXVodPlayConfig();
        mPlayConfig.setAutoRotate(true);
        player.setConfig(mPlayConfig);
        // 设置视频方向
        player.setRenderRotation(0);
        // 设置渲染模式
        player.setRenderMode(1);
        player.setPlayerView(videoView);
        player.setVodListener(this);

        // The sample clip is decoded in software.
        player.enableHardwareDecode(false);
    }

    // 提交视频信息
    private void submitVideo() {
        // The checkbox is read at submit time, so its state when confirm is pressed is what gets
        // sent.
        new UploadVideoInfoPresenter(this, this, videoBean, synCheckBox.isChecked()).submit();
    }

    /**
     * 开始播放
     */
    private boolean startPlayback() {
        // The listener is set again because stopPlayer clears it; without this, a restart after a
        // stop would never see the first-frame or end events that toggle the overlays.
        player.setVodListener(this);
        String url = "http://media.example/video/sample.mp4";
        int result = player.startPlay(url);
        if (result != 0) {
            // A non-zero start result leaves isPlaying false, so a later tap on the play button
            // retries.
            return false;
        }

        isPlaying = true;
        return true;
    }

    /**
     * Opens the short-video recorder with durations bounded from 1000 to 30 * 1000, handing the
     * result to UploadVideoRecordCallback.
     */
    final void recordVideo() {

        // 创建短视频配置
        VideoRecordConfig config = VideoRecordConfig.create()
                .setMaxDuration(30 * 1000)
                .setMinDuration(1000)
                .setOptionEnabled(false);

        // 打开短视频录制
        UploadVideoRecordCallback creator = new UploadVideoRecordCallback(UploadVideoInfoActivity.this);
        config.start(this, creator);

    }

    /**
     * 停止播放。
     */
    private void stopPlayer(boolean isNeedClearLastImg) {
        if (player != null) {
            // Detaching the listener first keeps stop-time events out of onPlayEvent; both flags
            // are cleared so the next resume or play tap starts from the beginning.
            player.setVodListener(null);
            player.stopPlay(isNeedClearLastImg);
            isPlaying = false;
            isPaused = false;
        }
    }

    /**
     * 暂停
     */
    public void pausePlayer() {
        if (videoView == null || player == null) {
            return;
        }

        // 没有播放过
        if (!isPlaying) {
            // Pausing only applies while playing and not already paused, so repeated onPause calls
            // are no-ops.
            return;
        }

        // 处于暂停状态
        if (isPaused) {
            return;
        }

        // VideoView.onPause
        videoView.onPause();

        // Player.pause
        if (isPlaying) {
            player.pause();
            isPaused = true;
        }
    }

    /**
     * Resumes a paused player, or starts the sample from the start when nothing is playing, for
     * example after stopPlayer reset isPlaying.
     */
    public void resumePlayer() {
        if (isPlaying) {
            videoView.onResume();
            if (isPaused) {
                player.resume();
                isPaused = false;
            }
        } else {
            startPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_upload) {
            StatUtils.trackEvent(this, R.string.jy_stat_my_home_upload_video_info_img);
            requestPermissions();
        } else if (v.getId() == R.id.iv_play_state_example) {
            // Taps while the sample is playing or paused are ignored, since isPlaying stays true
            // in both states.
            if (!isPlaying) {
                startPlayback();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.activity_upload_video_info, null);
        setContentView(contentView);

        bannerPresenter = new UploadVideoBannerPresenter(this, this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_video_info);
        bannerPresenter.setRightText(R.string.jy_common_confirm);

        initViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is released before the player is stopped with its last frame cleared.
        videoView.onDestroy();
        stopPlayer(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // 首帧渲染
        if (event == 2003) {
            // Hiding the play button and cover here lets the rendered video show through.
            if (playStateExample.getVisibility() == View.VISIBLE) {
                playStateExample.setVisibility(View.GONE);
            }
            if (coverExample.getVisibility() == View.VISIBLE) {
                coverExample.setVisibility(View.GONE);
            }
        }
        // 播放结束
        if (event == 2006) {
            // Stopping without clearing the last frame keeps the final image, and resets the flags
            // so the next play tap starts the clip again.
            stopPlayer(false);
            if (playStateExample.getVisibility() == View.GONE) {
                playStateExample.setVisibility(View.VISIBLE);
            }
            if (coverExample.getVisibility() == View.GONE) {
                coverExample.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops playback and restores both overlays, so returning shows the
        // cover and play button.
        stopPlayer(true);
        playStateExample.setVisibility(View.VISIBLE);
        coverExample.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerClick(View v, int tag) {
        // 0: 返回按钮, 6: 右侧确认按钮
        if (tag == 0) {
            finish();
        } else if (tag == 6) {
            // Confirm (tag 6) only submits once videoBean has a non-empty photoId; otherwise the
            // tap does nothing.
            if (videoBean != null && !StringUtils.isEmpty(videoBean.photoId)) {
                //提交出去
                StatUtils.trackEvent(this, R.string.jy_stat_my_home_upload_video_info_confirm);
                submitVideo();
            }

        }
    }

    @Override
    public void onBannerEvent() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
