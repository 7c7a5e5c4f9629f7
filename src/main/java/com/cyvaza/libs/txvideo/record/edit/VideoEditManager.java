package com.cyvaza.libs.txvideo.record.edit;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频编辑的共享状态：当前的编辑器、视频信息和裁剪范围，并把编辑器的预览事件转给各页面
 */
public class VideoEditManager implements TXVideoEditer.TXVideoPreviewListener {

    /**
     * 预览事件的监听
     */
    public interface VideoEditListener {
        /** The preview's position, in ms; the cutters take it as onPlayProgress or onProgressChanged. */
        default void onPreviewProgress(int time) {
            onPlayProgress(time);
        }

        default void onPlayProgress(int time) {
            onProgressChanged(time);
        }

        default void onProgressChanged(int time) {
        }

        /** The preview reached the range's end; the cutters take it as onPreviewStart or startPlayback (to play it again). */
        default void onPreviewFinished() {
            onPreviewStart();
        }

        default void onPreviewStart() {
            startPlayback();
        }

        default void startPlayback() {
        }
    }

    private static final VideoEditManager instance = new VideoEditManager();

    private final List<VideoEditListener> listeners = new ArrayList<>();
    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutStartTime;
    private long cutEndTime;
    private boolean rightSliderMoved;

    public static VideoEditManager getInstance() {
        return instance;
    }

    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(this);
        }
    }


    public void setVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setCutRange(long startTime, long endTime) {
        // the range's end moved while its start stayed: the right handle was dragged
        rightSliderMoved = startTime == cutStartTime && endTime != cutEndTime;
        cutStartTime = startTime;
        cutEndTime = endTime;
    }

    /** Whether the last change of the cut range moved its end (the right handle) rather than its start. */
    public boolean isRightSliderMoved() {
        return rightSliderMoved;
    }

    /** isRightSliderMoved, under the name the reader's cut page calls. */
    public boolean isReversed() {
        return isRightSliderMoved();
    }

    public void addListener(VideoEditListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VideoEditListener listener) {
        listeners.remove(listener);
    }

    /**
     * 清空编辑器、视频信息、裁剪范围和监听
     */
    public void reset() {
        if (editer != null) {
            editer.setTXVideoPreviewListener(null);
        }
        editer = null;
        videoInfo = null;
        cutStartTime = 0;
        cutEndTime = 0;
        rightSliderMoved = false;
        listeners.clear();
    }

    /** reset, under the name the cut pages call. */
    public void clear() {
        reset();
    }

    /** The shared manager needs no set-up before a page uses it (the cut page calls this, then clear). */
    public void init() {
    }

    @Override
    public void onPreviewProgress(int time) {
        for (VideoEditListener listener : new ArrayList<>(listeners)) {
            listener.onPreviewProgress(time);
        }
    }

    @Override
    public void onPreviewFinished() {
        for (VideoEditListener listener : new ArrayList<>(listeners)) {
            listener.onPreviewFinished();
        }
    }
}
