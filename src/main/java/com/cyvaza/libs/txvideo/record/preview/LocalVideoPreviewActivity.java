/*
 * Previews a recorded local video and prepares it for editing. The video path and cover path come
 * in as jump parameters. onCreate builds the editor, then the views, then the player, and starts
 * playback at once. The cover image stays visible until the player sends event 2003. Three flags
 * (playerStarted, userPaused and pausedOnLeave) decide whether lifecycle callbacks and the play
 * button pause or resume the player. Tapping edit pauses playback, reads the video info off the
 * main thread and has the editor generate thumbnails into VideoEditManager. When processing
 * succeeds it opens CutVideoActivity, and processCompleted then stops onStop from clearing the
 * shared editor.
 */
package com.cyvaza.libs.txvideo.record.preview;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.ActivityJump;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.edit.CutVideoActivity;
import com.cyvaza.libs.txvideo.record.edit.VideoEditManager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Desction：视频录制后的预览界面
 */

public class LocalVideoPreviewActivity
        extends JYFActivityTemplate
        implements View.OnClickListener,
        ITXVodPlayListener,
        TXVideoEditer.TXVideoProcessListener {

    /* 录制的视频Uri */
    private String videoPath;

    /* 录制的视频封面 */
    private String coverPath;

    /* 取消 */
    private TextView backView;

    /* 编辑、截取封面 */
    private TextView editView;

    /* 封面预览视图 */
    private ImageView coverView;

    /* 播放/暂停 */
    private ImageView previewView;

    /* 腾讯播放上下文 */
    private TXVodPlayer vodPlayer;

    /* 腾讯播放配置 */
    private TXVodPlayConfig playConfig;

    /* 播放窗口 */
    private TXCloudVideoView videoView;

    /* 腾讯视频编辑 */
    private TXVideoEditer videoEditor;

    /* 进度动画的布局 */
    private RelativeLayout progressLayout;

    /* 播放是否开始了 */
    private boolean playerStarted = false;

    /* 用户自己是否暂停播放 */
    private boolean userPaused = false;

    /* 辅助：判断是否因为离开窗口而被动暂停的 */
    private boolean pausedOnLeave = false;

    /* 是否剪辑完毕，判断是否要释放资源 */
    private boolean processCompleted;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lib_txvideo_record_activity_publish_video_preview);

        videoPath = JumpParams.getString("videoPath", getIntent());
        coverPath = JumpParams.getString("coverPath", getIntent());

        // The order matters. initViews must run before initPlayer, because setPlayerView needs
        // videoView, and startPlayback needs both previewView and vodPlayer. initEditor only needs
        // videoPath, so it can run first, and its error dialog can then appear before any view is
        // wired.
        initEditor();
        initViews();
        initPlayer();

        startPlayback();
    }

    /**
     * Nothing is saved here; after recreation onCreate reads both paths again from the activity's
     * intent.
     */
    @Override
    public void onSaveState(Bundle savedInstanceState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    // 初始化页面
    private void initViews() {

        // 取消
        backView = (TextView) findViewById(R.id.tv_back);
        // 编辑
        editView = (TextView) findViewById(R.id.tv_edit);
        // 封面
        coverView = (ImageView) findViewById(R.id.iv_cover);
        // 预览
        previewView = (ImageView) findViewById(R.id.record_preview);
        // 视频窗口
        videoView = (TXCloudVideoView) findViewById(R.id.videoview);
        // 进度动画布局
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        progressLayout.setVisibility(View.GONE);

        // All three clicks go to this activity's onClick, which picks the branch by view id.
        backView.setOnClickListener(this);
        editView.setOnClickListener(this);
        previewView.setOnClickListener(this);
    }

    // 初始化视频播放器
    private void initPlayer() {

        vodPlayer = new TXVodPlayer(this);

        playConfig = new TXVodPlayConfig();

        // 播放器是否采用竖屏模式
        playConfig.setAutoRotate(true);

        vodPlayer.setConfig(playConfig);

        vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

        vodPlayer.setPlayerView(videoView);

        // This activity receives the play events; stopPlayer sets the listener back to null before
        // stopping.
        vodPlayer.setVodListener(this);

        // 开启硬件解码
        vodPlayer.enableHardwareDecode(true);
    }

    // 开始视频播放
    private boolean startPlayback() {

        // The button switches to the pause icon first and goes back to the play icon only if
        // startPlay returns nonzero. playerStarted is set only on a zero return, so after a failed
        // start the next tap on the button calls startPlayback again.
        boolean result = true;

        // 变更为暂停按钮
        previewView.setBackgroundResource(R.drawable.lib_txvideo_record_pause_press);

        // 是否开启自动播放
        vodPlayer.setAutoPlay(true);

        // 开始播放视频
        result = vodPlayer.startPlay(videoPath) == 0;

        // 播放失败
        if (!result) {
            // 变更为播放按钮
            previewView.setBackgroundResource(R.drawable.lib_txvideo_fatecircle_dynamic_video_play);
        } else {
            // 标记已开始
            playerStarted = true;
        }

        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.onResume();

        // Only a pause made by onPause is resumed. If the user had paused, pausedOnLeave stayed
        // false and the video stays paused on return.
        if (playerStarted && pausedOnLeave) {
            // 恢复 播放
            vodPlayer.resume();
            // 重置 恢复播放状态
            pausedOnLeave = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoView.onPause();

        // A pause the user made is left alone, so pausedOnLeave is set only when this callback
        // itself paused the player. For example, the user taps pause, leaves and returns: nothing
        // is paused here and nothing is resumed in onResume.
        if (playerStarted && !userPaused) {
            // 暂停 播放
            vodPlayer.pause();
            // 标记 因离开窗口的被动暂停
            pausedOnLeave = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // This runs on every stop, not only when finishing. Unless editing has completed, it stops
        // playback, clears VideoEditManager, and cancels and releases the editor.
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoView.onDestroy();

        // 停止播放，清空最后一帧数据
        stopPlayer(true);
    }

    // 停止视频播放
    protected void stopPlayer(boolean clearLastFrame) {
        // The null check covers a destroy before initPlayer ran. The listener is removed before
        // stopPlay is called.
        if (vodPlayer != null) {
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(clearLastFrame);

            // With the flag reset, onPause, onResume and the play button all treat the player as
            // not started.
            playerStarted = false;
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        // The cover image sits over the video view until this code arrives and is then hidden.
        // Later repeats of the event find it already gone.
        if (event == 2003) {

            // 播放器获取首帧数据事件，调整封面的可视性
            if (coverView.getVisibility() == View.VISIBLE) {
                coverView.setVisibility(View.GONE);
            }

        } else if (event == 2006) {

            // 播放结束后恢复播放
            vodPlayer.resume();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    @Override
    public void onBackPressed() {
        // This sends the same local refresh broadcast as the cancel button in onClick, so both
        // ways out notify receivers of that action.
        super.onBackPressed();

        Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {

        // 取消
        if (v.getId() == R.id.tv_back) {

            Intent intent = new Intent("com.cyvaza.action.releasenewstate.localvideo.edit.refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            finish();
        }
        // 编辑
        else if (v.getId() == R.id.tv_edit) {
            // 暂停视频播放
            if (playerStarted) {
                // 暂停
                vodPlayer.pause();
                // UI 适配，切到播放按钮的样式
                previewView.setBackgroundResource(R.drawable.lib_txvideo_fatecircle_dynamic_video_play);
                // 标记 用户暂停操作
                userPaused = true;
            }
            // 加载视频信息
            loadVideoInfo();
        }
        // 切换 播放/暂停 状态
        else if (v.getId() == R.id.record_preview) {
            // 已开始播放
            if (playerStarted) {
                // 先看是否已经用户主动暂停了
                if (userPaused) {
                    // A tap while the user has paused resumes and clears userPaused; a tap while
                    // playing pauses and sets it. The flag therefore follows the icon shown.
                    vodPlayer.resume();
                    // UI 适配，切到暂停按钮的样式
                    previewView.setBackgroundResource(R.drawable.lib_txvideo_record_pause_press);
                    userPaused = false;
                } else {
                    vodPlayer.pause();
                    // UI 适配，切到播放按钮的样式
                    previewView.setBackgroundResource(R.drawable.lib_txvideo_fatecircle_dynamic_video_play);
                    userPaused = true;
                }
            }
            // 尚未开始播放
            else {
                // A tap before playback has started, or after a failed start, tries startPlayback
                // again.
                startPlayback();
            }
        }
    }

    /**
     * 视频剪辑
     */
    private void initEditor() {
        // 防止上次编辑失败，未清除数据
        VideoEditManager.getInstance().clear();
        // 腾讯编辑初始化
        videoEditor = new TXVideoEditer(this);
        // 需要数据一定放在最前面，因为需要下一步需要上一步的操作的数据
        int retCode = videoEditor.setVideoPath(videoPath);
        // On a nonzero return the editor is not put in VideoEditManager and gets no process
        // listener. Only -100003 shows a dialog, whose button finishes the activity; other codes
        // show nothing.
        if (retCode != 0) {
            if (retCode == -100003) {
                showErrorDialog("视频预处理失败", "不支持的视频格式");
            }
        } else {
            // This registration in the shared VideoEditManager is what releaseResources later
            // clears, unless processing has completed.
            VideoEditManager.getInstance().setEditer(videoEditor);
            videoEditor.setVideoProcessListener(LocalVideoPreviewActivity.this);
        }
    }

    private void releaseResources() {
        // 跳转剪辑窗口后，不需要重新剪辑
        if (processCompleted) {
            // Once onProcessComplete has set processCompleted, this early return keeps the editor
            // and the manager's data alive through the onStop that follows its finish().
            return;
        }
        stopPlayback();
        VideoEditManager.getInstance().clear();
        // videoEditor is assigned in initEditor even when setVideoPath failed, so it is cancelled
        // and released here in that case too.
        if (videoEditor != null) {
            videoEditor.cancel();
            videoEditor.release();
        }
    }

    /**
     * 常规提示框
     */
    private void showErrorDialog(String title, String msg) {
        // The single button closes the activity. The dialog serves both the unsupported-format
        // case and the missing video info case.
        DialogBuilder
                .create(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.cr_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * 加载视频的基本信息
     */
    private void loadVideoInfo() {

        showLoading();

        // The first observeOn moves the file read in map onto an io thread. The second brings the
        // result back to the main thread before the editor or a dialog is touched.
        Observable
                .just(videoPath)
                .observeOn(Schedulers.io())
                .map(new Func1<String, TXVideoEditConstants.TXVideoInfo>() {

                    @Override
                    public TXVideoEditConstants.TXVideoInfo call(String videoPath) {
                        return TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TXVideoEditConstants.TXVideoInfo>() {
                    @Override
                    public void call(TXVideoEditConstants.TXVideoInfo txVideoInfo) {
                        // With a null info result only the dialog is shown, and the editor is
                        // never asked to process.
                        if (txVideoInfo == null) {
                            showErrorDialog("编辑失败", "暂不支持Android 4.3以下的系统");
                        } else {
                            // 保存数据
                            VideoEditManager.getInstance().setVideoInfo(txVideoInfo);

                            // 视频时长
                            long videoDuration = VideoEditManager.getInstance().getVideoInfo().duration;
                            // 每秒一张缩略图
                            int frameCount = (int) videoDuration / 1000;
                            // 直接设置每秒缩略图
                            TXVideoEditConstants.TXThumbnail tXThumbnail = new TXVideoEditConstants.TXThumbnail();
                            // One thumbnail per whole second: a duration of 15800 ms gives 15
                            // frames, and a clip shorter than 1000 ms gives 0.
                            tXThumbnail.count = frameCount;
                            tXThumbnail.width = 100;
                            tXThumbnail.height = 100;
                            videoEditor.setThumbnail(tXThumbnail);
                            videoEditor.setThumbnailListener(thumbnailListener);
                            // Thumbnails flow through thumbnailListener into VideoEditManager.
                            // Completion arrives in onProcessComplete, the listener registered in
                            // initEditor.
                            videoEditor.processVideo();
                        }
                    }
                });
    }

    // 剪辑进度
    @Override
    public void onProcessProgress(float progress) {

    }

    // 剪辑完成
    @Override
    public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {

        // A retCode of 0 counts as success; anything else shows the returned message.
        if (result.retCode == 0) {
            // 停止播放视频
            stopPlayback();
            // 跳转到剪辑处理窗口
            ActivityJump.create(CutVideoActivity.class)
                    .putString("video_edit_Path", videoPath)
                    .go(this);

            finish();

            // The flag is set after finish(); onStop, where releaseResources reads it, runs later.
            // The editor and the VideoEditManager data therefore survive for CutVideoActivity.
            processCompleted = true;

        } else {
            // On failure the cancel button closes this screen. The editor stays registered until
            // onStop releases it.
            DialogBuilder
                    .create(LocalVideoPreviewActivity.this)
                    .setMessage(result.descMsg)
                    .setNegativeButton(R.string.cr_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    /**
     * 缩略图回调(TXThumbnailListener接口)
     */
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {

        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            // Each thumbnail's time in ms and its bitmap are handed to VideoEditManager as they
            // arrive.
            VideoEditManager.getInstance().addThumbnail(timeMs, bitmap);
        }
    };

}
