/*
 * Adds voice clips to activity-bound list holders: it sizes the voice bubble by duration, caches
 * clips on disk and plays them through the shared AudioPlayer. startPlay maps the URL to a cache
 * file name through an MD5 hash and plays an existing non-empty file at once; otherwise it
 * downloads the clip first, with the activity's loading dialog shown while the download runs.
 * playAudio stops any current playback, then sets a listener that keeps ivVoice in step with the
 * player. Subclasses must set ivVoice before playing, and since the player is a single shared
 * instance, stopPlay and setPlayStatus act on whichever clip is playing.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import syvelio.app.base.activities.ABActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.cache.CacheDirProvider;
import syvelio.mage.log.Logger;
import syvelio.mage.net.download.DownloadResult;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.io.File;

import org.json.JSONObject;

/**
 * 问答模块用到语音的viewholder类
 */
public abstract class VoiceMageViewHolderForActivity<T1, T2> extends MageViewHolderForActivity<T1, T2> {


    /**
     * The activity passed to the constructor; the download request, the loading dialog, failure
     * toasts and the player all use it.
     */
    private Activity activity;
    /**
     * Set by subclasses in findViews; setPlayStatus uses it without a null check.
     */
    protected ImageView ivVoice;//语音播放对应的图片


    public VoiceMageViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        this.activity = activity;
    }


    /**
     * Changes only the width of rootView's existing LayoutParams, so rootView must already have
     * layout params.
     */
    protected void setVoiceLen(Context context, int duration, View rootView) {
        //set the view's length by the voice duration
        int maxLen = DensityUtil.dp2px(context, 150.0F);
        int minLen = DensityUtil.dp2px(context, 60.0F);
        // Width grows linearly from 60dp at 0 seconds to 150dp at 60 seconds, plus 10px; at
        // density 2 a 30-second clip gives 120 + 30*180/60 + 10 = 220px, and longer clips exceed
        // 150dp because duration is not clamped.
        int len = minLen + duration * (maxLen - minLen) / 60 + 10;
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.width = len;
    }


    /**
     * Carries the result of downloadAudioFile: startPlay plays the clip on success and shows the
     * message on failure.
     */
    public interface DownloadCallback {
        /**
         * 回调下载文件的地址
         *
         * @param file
         */
        void onDownloaded(File file);

        /**
         * 回调下载语音失败的文案
         *
         * @param msg
         */
        void onDownloadFailed(String msg);
    }

    /**
     * 下载语音
     *
     * @param url      下载文件路径
     * @param path     保存到本地的路径
     * @param fileName 保存到本地的文件名称
     */
    private void downloadAudioFile(String url, String path, String fileName, DownloadCallback callback) {

        // Saves the clip to path/fileName, the same location startPlay checks, so a later call
        // finds it and skips the download.
        RequestFactory.download()
                .bind(activity)
                .setUrl(url)
                .setSavePath(path)
                .setFileName(fileName)
                .setRequestDesc("下载语音文件")
                .send(new ResponseCallback() {
                    @Override
                    public void onResultCode(int resultCode, String msg, JSONObject result, int Total) {
                    }

                    // The loading dialog appears only when the activity is an ABActivity; the
                    // instanceof test also rules out null.
                    @Override
                    public void onDownloadStart(DownloadResult finishResult) {
                        super.onDownloadStart(finishResult);

                        // 弹出等待对话框
                        if (activity != null && activity instanceof ABActivity) {
                            ((ABActivity) activity).showLoading();
                        }
                    }

                    @Override
                    public void onDownloadEnd() {
                        super.onDownloadEnd();

                        // 关掉等待对话框
                        if (activity != null && activity instanceof ABActivity) {
                            ((ABActivity) activity).dismissLoading();
                        }
                    }

                    @Override
                    public void onDownloadSuccess(File targetFile) {
                        // The callback runs only on success; every failure hook below sends its
                        // message to onDownloadFailed.
                        super.onDownloadSuccess(targetFile);

                        // 回调下载完毕
                        callback.onDownloaded(targetFile);
                    }

                    @Override
                    public void onResultData(int resultCode, String msg, JSONObject data, JSONObject Total) {
                    }

                    // showToast, showError and showFailure all count as failure, so any of them
                    // may be the one that reports it.
                    @Override
                    public void showToast(String msg) {
                        // 回调下载文件失败
                        callback.onDownloadFailed(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        // 回调下载文件失败
                        callback.onDownloadFailed(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        // 回调下载文件失败
                        callback.onDownloadFailed(msg);
                    }
                });
    }

    /**
     * Hashing the URL gives a stable name, so the same URL always maps to the same cache file; the
     * .amr suffix is fixed whatever the source format.
     */
    protected String url2Filename(String url) {
        return "group_" + Md5Util.md5(url) + ".amr";
    }

    protected void startPlay(String url, int seconds) {
        // Clips for every holder share this cache directory.
        String path = CacheDirProvider.getInstance().getDirPath("dynamic_music_cache");
        String fileName = url2Filename(url);

        final String localPath = path + File.separator + fileName;
        Logger.log("localPath=" + localPath);
        File localFile = new File(localPath);
        // A zero-length file counts as not downloaded, so an empty leftover from an interrupted
        // download is fetched again.
        if (localFile.exists() && localFile.length() > 0) {
            //如果已经下载过了，就直接播放
            Logger.log("已下载，播放");
            playAudio(localPath, seconds);
        } else {
            Logger.log("未下载，下载");
            downloadAudioFile(url, path, fileName, new DownloadCallback() {
                @Override
                public void onDownloaded(File targetFile) {
                    // Plays localPath rather than targetFile, relying on the download having saved
                    // to the path and name it was given.
                    playAudio(localPath, seconds);
                }
                @Override
                public void onDownloadFailed(String msg) {
                    // The toast appears only when the activity is an ABActivity; in any other case
                    // a failed download is silent.
                    if (VoiceMageViewHolderForActivity.this.activity != null && VoiceMageViewHolderForActivity.this.activity instanceof ABActivity) {
                        ((ABActivity) VoiceMageViewHolderForActivity.this.activity).showMessage(msg, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    private void playAudio(String localPath, int seconds) {

        // Stops any current playback first so the previous listener resets its own icon. Syncs the
        // icon before play. The listener re-syncs it on start, stop, pause and completion.
        stopPlay();
        setPlayStatus();
        AudioPlayer.getInstance(activity)
                .setListener(new AudioPlayListener() {
                    @Override
                    public void onPrepare() {
                        super.onPrepare();
                    }

                    @Override
                    public void onStarted() {
                        super.onStarted();
                        setPlayStatus();
                    }

                    @Override
                    public void onStopped() {
                        super.onStopped();
                        setPlayStatus();
                    }

                    @Override
                    public void onPaused() {
                        super.onPaused();
                        setPlayStatus();
                    }

                    @Override
                    public void onProgress(int progress) {
                        super.onProgress(progress);

                        // Treats progress as milliseconds against seconds*1000, so 7500 of a
                        // 15-second clip gives 50; the cap at 100 applies only to the logged
                        // value.
                        float p = progress * 100.0f / (Float.valueOf(seconds) * 1000);
                        Logger.log("收到播放进度: " + (p > 100 ? 100 : p));
                        Logger.log("progress=====" + progress);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        setPlayStatus();
                    }

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                    }
                })
                .play(localPath, true);
    }

    /**
     * Stops the shared player no matter which item started the clip.
     */
    protected void stopPlay() {
        AudioPlayer.getInstance(activity).stop();
    }

    /**
     * Reads the shared player's state, not this item's: an idle player shows the static play icon,
     * and a playing one swaps the image for a transparent drawable and runs the background
     * animation.
     */
    protected void setPlayStatus() {
        //根据当前播放状态切换语音图标
        if (!AudioPlayer.getInstance(activity).isPlaying()) {
            ivVoice.setBackgroundDrawable(null);
            ivVoice.setImageResource(R.drawable.lib_profile_icon_audio_play_3);
        } else {
            ivVoice.setImageDrawable(new ColorDrawable(0x00000000));
            ivVoice.setBackgroundResource(R.drawable.lib_profile_voice_play_anim);
            // The cast expects the background resource to be an animation-list, and start() is
            // needed because the frames do not run on their own.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivVoice.getBackground();
            animationDrawable.start();
        }
    }

}
