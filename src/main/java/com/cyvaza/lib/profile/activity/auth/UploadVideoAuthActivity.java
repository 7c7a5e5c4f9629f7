/*
 * Records a short video with camera and microphone, shows its cover and uploads it. An example
 * clip plays on demand in a TXVodPlayer. Tapping the upload area checks permissions and starts the
 * recorder, whose callback fills videoBean from CacheManager and enables confirm. Confirm runs
 * PhotoUploadTask; on success, entry 280 of the cached authInfoJson is updated, refresh broadcasts
 * go out and the page closes. The playing and paused flags follow the example player through taps,
 * player events and lifecycle calls. stopPlayer detaches the listener, so startPlayback attaches
 * it again.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.record.cache.CacheManager;
import com.cyvaza.libs.txvideo.record.callback.RecordCallback;
import com.cyvaza.libs.txvideo.record.manager.RecordLauncher;
import com.cyvaza.lib.profile.upload.PhotoUploadTask;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频认证信息录制页面
 *
 * @U主要功能:
 * a)用于录制视频信息
 * b)录制完成以后上传
 */

public class UploadVideoAuthActivity extends JYFActivityTemplate implements ITXVodPlayListener {

    private RelativeLayout imageLayout;
    private TextView confirmButton;
    private ImageView coverImage;
    private CheckBox synCheckBox;

    private TXCloudVideoView videoView;
    private TXVodPlayer vodPlayer;
    private ImageView exampleCoverImage;
    private ImageView playStateImage;

    /**
     * playing is set only after startPlay returns 0, and stopPlayer clears it. paused is set by
     * pausePlayback and cleared on resume, so both true means a paused clip that onResume can
     * continue.
     */
    private boolean playing = false;
    private boolean paused = false;
    private boolean pendingPlay = false;

    /**
     * Starts empty, so confirm does nothing until a recording replaces it. After recording,
     * auditStatus holds the video path and localPath holds the cover path.
     */
    private JYFLifePhotoBean videoBean = new JYFLifePhotoBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cyvaza.lib.profile.R.layout.jy_profile_auth_activity_upload_video_info);
        initTitleBar();
        initStatusBar();
        setStatusBarColor(getColorById(com.cyvaza.lib.profile.R.color.whiteColor));
        initVideoViews();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((ImageView) findViewById(com.cyvaza.lib.profile.R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        confirmButton = (TextView) findViewById(com.cyvaza.lib.profile.R.id.banner_right_txt);
        confirmButton.setText(com.cyvaza.lib.profile.R.string.cr_confirm);
        // Disabled until the recorder callback fills videoBean.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(clickListener);
        ((TextView) findViewById(com.cyvaza.lib.profile.R.id.banner_title)).setText(com.cyvaza.lib.profile.R.string.jy_profile_auth_video_info);
    }

    /**
     * 初始化视频View
     */
    private void initVideoViews() {
        ImageView addImage = (ImageView) findViewById(com.cyvaza.lib.profile.R.id.iv_add);
        Drawable addDrawable = getResources().getDrawable(com.cyvaza.lib.profile.R.drawable.jy_profile_ic_add_white_48dp); // 原图
        addDrawable = DrawableCompat.wrap(addDrawable);
        DrawableCompat.setTintList(addDrawable, ColorStateList.valueOf(Color.parseColor("#43a1f8")));
        addImage.setImageDrawable(addDrawable);

        findViewById(com.cyvaza.lib.profile.R.id.rl_upload).setOnClickListener(clickListener);

        imageLayout = (RelativeLayout) findViewById(com.cyvaza.lib.profile.R.id.image_layout);
        coverImage = (ImageView) findViewById(com.cyvaza.lib.profile.R.id.iv_cover);
        synCheckBox = (CheckBox) findViewById(com.cyvaza.lib.profile.R.id.chx_syn);

        videoView = (TXCloudVideoView)findViewById(com.cyvaza.lib.profile.R.id.video_view_example);
        videoView.setOnClickListener(clickListener);
        exampleCoverImage = (ImageView) findViewById(com.cyvaza.lib.profile.R.id.iv_cover_example);
        playStateImage = (ImageView) findViewById(com.cyvaza.lib.profile.R.id.iv_play_state_example);
        playStateImage.setOnClickListener(clickListener);

        // The player is built once here and reused for every play. setPlayerView binds it to the
        // example view, and this activity receives its events.
        vodPlayer = new TXVodPlayer(getActivity());
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setAutoRotate(true);
        vodPlayer.setConfig(config);

        vodPlayer.setRenderRotation(0);
        vodPlayer.setRenderMode(1);
        vodPlayer.setPlayerView(videoView);
        // Set here and again in startPlayback, because stopPlayer sets the listener to null.
        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(false);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        // 收到首帧画面
        if (event == 2003) {
            // When the first frame arrives, the play icon and the example cover are hidden so the
            // video shows through.
            if (playStateImage.getVisibility() == View.VISIBLE) {
                playStateImage.setVisibility(View.GONE);
            }
            if (exampleCoverImage.getVisibility() == View.VISIBLE) {
                exampleCoverImage.setVisibility(View.GONE);
            }
        }

        // 播放结束
        if (event == 2006) {
            // At the end, the player is stopped but keeps its last frame (false). The icon and
            // cover then come back so a tap can start the clip again.
            stopPlayer(false);
            if (playStateImage.getVisibility() == View.GONE) {
                playStateImage.setVisibility(View.VISIBLE);
            }
            if (exampleCoverImage.getVisibility() == View.GONE) {
                exampleCoverImage.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Network status events are ignored.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) { }

    private boolean startPlayback() {
        // Attaches the listener again, because an earlier stopPlayer removed it.
        vodPlayer.setVodListener(this);
        int result = vodPlayer.startPlay("http://videos.example/videocer/2f/c2/4820905835848b2640f966d305ba/video/1530668482_2113563.mp4");
        // A non-zero return means the start failed. playing stays false, so the next tap on the
        // play icon tries again.
        if (result != 0) {
            return false;
        }

        playing = true;
        return true;
    }

    private void stopPlayer(boolean clearLastFrame) {
        // The null check covers calls made when no player exists. clearLastFrame is true on stop
        // and destroy, which blanks the view, and false at the natural end of the clip.
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(clearLastFrame);
            playing = false;
        }
    }

    public void pausePlayback() {
        // Only a clip that is playing and not yet paused gets paused, so repeated onPause calls do
        // nothing more.
        if (videoView!=null && vodPlayer != null && playing && !paused) {
            videoView.onPause();
            if (playing) vodPlayer.pause();
            paused = true;
        }
    }

    public void resumePlayback() {
        // A playing clip is resumed, and the player itself only if it was paused. Otherwise
        // playback starts over through startPlayback.
        if (playing) {
            videoView.onResume();
            if (paused) vodPlayer.resume();
            paused = false;
        } else {
            startPlayback();
        }
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            // Each id is tested on its own rather than in an else chain; a given view matches at
            // most one.
            if (v.getId() == com.cyvaza.lib.profile.R.id.banner_title_left_arrow) {
                finish();
            }

            if (v.getId() == com.cyvaza.lib.profile.R.id.banner_right_txt) {
                // Confirm only works once a recording has set videoBean.localPath, the cover path.
                if(videoBean != null && !StringUtil2.isEmpty(videoBean.localPath) ) {
                    submitVideo();
                }
            }

            if (v.getId() == com.cyvaza.lib.profile.R.id.rl_upload) {
                checkPermissionsAndRecord();
            }

            if (v.getId() == com.cyvaza.lib.profile.R.id.iv_play_state_example) {
                // A tap on the play icon starts the example only when nothing is playing; a tap
                // during playback is ignored.
                if (!playing) {
                    startPlayback();
                }
            }
        }
    };

    /**
     * 录制之前权限检查
     */
    private void checkPermissionsAndRecord() {
        String[] permissionNames = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        // Recording starts only from onGranted. A denial shows a toast and ends this attempt.
        PermissionRequest permissionRequest = new PermissionRequest(permissionNames) {
            @Override
            public void onDenied(String[] permissions) {
                UploadVideoAuthActivity.this.showToast("权限被拒绝", Toast.LENGTH_SHORT);
            }

            @Override
            public void onGranted() {
                startRecord();
            }
        };
        // No rationale, no settings guide and no forced request, so after a denial the user must
        // tap the upload area again to retry.
        permissionRequest.setShowRationale(false);
        permissionRequest.setShowSettingGuide(false);
        permissionRequest.setForceRequest(false);
        requestPermission(permissionRequest);
    }

    /**
     * 进入录像模块
     */
    private void startRecord() {
        // Recording length is limited to between 1 and 15 seconds (1000 to 15*1000 ms), with
        // effects hidden.
        RecordLauncher.create()
                .setMaxTime(15*1000)
                .setMinTime(1000)
                .setShowEffect(false)
                .start(UploadVideoAuthActivity.this, new RecordCallback() {
                    @Override
                    public void onAction() {
                        // The view updates are posted with runOnUiThread so they run on the UI
                        // thread whatever thread the recorder callback uses.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each recording replaces the bean with a new one. auditStatus
                                // takes the video path, localPath and largeUrl take the cover
                                // path, and auditCode takes the cache state.
                                videoBean = new JYFLifePhotoBean();
                                videoBean.auditStatus = CacheManager.getVideoPath();
                                videoBean.localPath = CacheManager.getCoverPath();
                                videoBean.largeUrl = CacheManager.getCoverPath();
                                videoBean.auditCode = CacheManager.getState();
                                imageLayout.setVisibility(View.VISIBLE);
                                confirmButton.setEnabled(true);

                                // Returning true from onResourceReady tells Glide the listener set
                                // the drawable itself. Returning false on failure lets Glide pass
                                // the error on to the target.
                                Glide.with(UploadVideoAuthActivity.this).load(videoBean.localPath).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        coverImage.setImageDrawable(resource);
                                        return true;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(coverImage);
                            }
                        });
                    }
                });
    }

    private void submitVideo() {
        // The sync checkbox value goes to the task and is later stored in the cache as isshow.
        PhotoUploadTask uploadTask = new PhotoUploadTask(
                UploadVideoAuthActivity.this,
                videoBean,
                synCheckBox.isChecked(),
                new PhotoUploadTask.UploadListener() {
                    @Override
                    public void onUploadSucceeded(JYFLifePhotoBean lifePhotoBean) {

                        // The bean returned by the upload replaces the local one; its auditStatus
                        // and localPath become videourl and imgurl below.
                        videoBean = lifePhotoBean;

                        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().authInfoJson)) {
                            JSONObject specialInfo = null;
                            try {
                                specialInfo = new JSONObject(LoginCache.getCurrentUser().authInfoJson);
                                // 按认证类型编号取出对应的认证信息
                                JSONObject jsonAttestation = JsonUtil.getJsonObject(specialInfo, String.valueOf(280));
                                jsonAttestation.put("isshow", synCheckBox.isChecked() ? 1 : 0);
                                jsonAttestation.put("status", String.valueOf(1));
                                jsonAttestation.put("videourl", videoBean.auditStatus);
                                jsonAttestation.put("imgurl", videoBean.localPath);

                                specialInfo.put(String.valueOf(280), jsonAttestation);
                                LoginCache.getCurrentUser().authInfoJson = specialInfo.toString();
                                LoginCache.setCurrentUser(LoginCache.getCurrentUser());
                                sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 发送一个刷新本地信息的广播
                        }
                        // Sent even when the cache is empty or the JSON step failed, and then the
                        // page closes.
                        sendLocalBroadcast(new Intent("com.cyvaza.action.update.user.info"));
                        finish();
                    }

                    // A failed upload does nothing, so the page stays open with confirm still
                    // enabled.
                    @Override
                    public void onUploadFailed() { }
                });
        uploadTask.startUpload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continues only a clip that onPause paused. If onStop stopped it in the meantime, playing
        // is false and only the view is resumed.
        if (paused) {
            videoView.onResume();
            if (playing) vodPlayer.resume();
            paused = false;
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
        // Stopping clears the last frame and shows the icon and cover again, so returning to the
        // page shows the starting state.
        stopPlayer(true);
        playStateImage.setVisibility(View.VISIBLE);
        exampleCoverImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The video view is destroyed first, then the player is detached and stopped.
        videoView.onDestroy();
        stopPlayer(true);
    }
}
