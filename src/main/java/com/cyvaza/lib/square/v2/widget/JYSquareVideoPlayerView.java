/*
 * Wraps a TXVodPlayer in a frame that stacks the video surface under a centred play icon. The
 * first play() creates the player, which is kept from then on. play, pause, resume and release
 * drive both the player and the surface, while the paused flag and the icon record a user pause.
 * Player events come back through playEventListener, which hides the icon on the first frame,
 * applies a pause that came early, picks a render mode from the frame's shape, and passes
 * first-frame, progress and end events to an optional VideoStateListener.
 */
package com.cyvaza.lib.square.v2.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import syvelio.mage.log.Logger;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.square.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class JYSquareVideoPlayerView extends FrameLayout {

    private TXCloudVideoView videoView;
    /*视频主体*/
    protected TXVodPlayer player;

    private ImageView playIcon;
    /**
     * True from pause() until the next resume(), play() or release(); the first-frame handler
     * reads it.
     */
    private boolean paused = false;
    /**
     * Optional; when it is null, events are only logged. Of its methods, this class calls
     * onFirstFrame, onProgress and onFinished.
     */
    VideoStateListener playListener;

    /**
     * 播放事件回调
     */
    ITXLivePlayListener playEventListener = new ITXLivePlayListener() {
        // The event IDs come from the player. Any other ID, and every network status report, is
        // ignored.
        @Override
        public void onPlayEvent(int EvtID, Bundle param) {
            switch (EvtID) {
                case 2003://第一帧
                    Logger.debug("uu","BHSquareVideoPlayerView 第一帧");
                    playIcon.setVisibility(GONE);
                    if(playListener != null){
                        playListener.onFirstFrame();
                    }
                    // If pause() arrived before the first frame, autoplay has restarted the
                    // stream, so it is paused again here.
                    if(player != null && paused && player.isPlaying()){
                        Logger.debug("uu","BHSquareVideoPlayerView 第一帧后暂停");
                        player.pause();
                    }

                    // 适配长视频，自动调整渲染模式
                    if(player != null){
                        // A frame wider than tall selects render mode 1; any other shape, square
                        // included, selects mode 0.
                        if(player.getHeight()<player.getWidth()){
                            player.setRenderMode(1);
                        }else {
                            player.setRenderMode(0);
                        }
                    }

                    break;
                case 2006://播放结束
                    if(playListener != null){
                        Logger.debug("uu","BHSquareVideoPlayerView 播放结束");
                        playListener.onFinished();
                    }
                    break;
                case 2005://播放进度

                    if(playListener != null){
                        // Bundle.getInt returns 0 for a missing key, so absent values reach the
                        // listener as 0 ms.
                        int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                        int duration = param.getInt("EVT_PLAY_DURATION_MS");
                        playListener.onProgress(progress,duration);
                    }

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    /**
     * 构造器
     */
    public JYSquareVideoPlayerView(Context context) {
        this(context, null);
    }

    /**
     * 构造器
     */
    public JYSquareVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);

    }

    /**
     * 初始化视频播放器控件
     */
    private void initViews(Context context) {

        DensityUtil.dpToPx(context, 1);

        // The surface is added first, so the play icon added after it draws on top.
        videoView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams vLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(videoView, vLayoutParams);

        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.lib_square_video_detail_play_tag);
        // Hidden until pause() shows it; resume() and the first frame hide it again.
        playIcon.setVisibility(View.GONE);
        FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pLayoutParams.gravity = Gravity.CENTER;
        this.addView(playIcon, pLayoutParams);

    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // 创建player对象
        player = new TXVodPlayer(getContext());
        // 设置播放事件监听
        player.setPlayListener(playEventListener);
        // 设置硬件解码
        player.enableHardwareDecode(true);
        // 设置渲染角度
        player.setRenderRotation(0);
        // 设置自动播放
        player.setAutoPlay(true);
    }

    /**
     * 播放指定的地址
     */
    public void play(String url) {

        // Until this point the player is null, so pause, resume and release called earlier only
        // update the view.
        if (player == null) {
            initPlayer();
        }

        // player对象重新关联view
        player.setPlayerView(videoView);

        /*监测一下，如果已经开始播放，则停止之前的播放链接*/
        if (player.isPlaying()) {
            // A stream that is already running is stopped before the new URL starts. paused is
            // then cleared so the first-frame handler does not pause the new stream.
            player.stopPlay(true);
        }
        paused = false;

        Logger.debug("uu","开始播放");
        // Autoplay was turned on in initPlayer, so playback starts without a separate resume call.
        player.startPlay(url);

    }

    private int detectStreamType(String url, boolean isLive) {
        if (isLive) {
            if(url.startsWith("rtmp://")){
                return 0;
            } else if (url.endsWith(".flv")) {
                return 1;
            } else if (url.endsWith(".m3u8")) {
                return 3;
            }
        } else {
            if (url.endsWith(".mp4")) {
                return 4;
            } else if (url.endsWith(".flv")) {
                return 2;
            } else if (url.endsWith(".m3u8")) {
                return 3;
            }
        }

        return -1;
    }

    /**
     * 设置音视频播放监听
     *
     * @param listener 监听
     */
    public void setVideoPlayListener(VideoStateListener listener) {
        this.playListener = listener;
    }

    /**
     * 暂停播放
     */
    public void pause() {

        Logger.debug("uu","暂停播放");

        videoView.onPause();
        // Set before the player call, so a pause that arrives before the first frame is still
        // applied by the first-frame handler.
        paused = true;
        playIcon.setVisibility(View.VISIBLE);

        if (player != null) {
            player.pause();
        }

    }

    /**
     * 恢复播放
     */
    public void resume() {

        Logger.debug("uu","恢复播放");
        videoView.onResume();
        paused = false;
        playIcon.setVisibility(View.GONE);

        if (player != null) {
            player.resume();
        }

    }

    public void release(){

        Logger.debug("uu","销毁播放");
        // The player object is kept, so a later play() reuses it and binds it to the surface
        // again.
        paused = false;

        if (player != null) {
            player.stopPlay(true);
        }

        videoView.onDestroy();
    }

    /**
     * 获取播放器对象
     *
     * @return 播放器
     */
    public TXVodPlayer getPlayer() {
        return player;
    }

    /**
     * 是否正在播放
     *
     * @return 是否播放
     */
    public boolean getIsPlaying() {
        // Call this only after play(): before that, player is null and this throws
        // NullPointerException.
        return player.isPlaying();
    }

    /**
     * 播放监听接口
     */
    public interface VideoStateListener {

        /**
         * 展示第一帧
         */
        void onFirstFrame();

        /**
         * 播放进度
         *
         * @param progress 当前时长
         * @param duration 总时长
         */
        void onProgress(int progress, int duration);

        /**
         * 播放完毕
         */
        void onFinished();

        /**
         * 播放出错
         */
        void onError();

        /**
         * 播放停止
         */
        void onStop();

        // The video detail's listener takes the events above under these names: the first frame
        // shows the video playing (onPlaying), the end of the video is its completion.
        void onPlaying();

        void onCompletion();

        /** The player gave no size or prepare events in this version; a listener may take them. */
        default void onSizeChanged(int width, int height) {
        }

        /**
         * These two have empty defaults, so an implementation does not need to override them.
         */
        default void onPrepared() {
        }

    }

}
