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
        void onPreviewProgress(int time);

        void onPreviewFinished();
    }

    private static final VideoEditManager instance = new VideoEditManager();

    private final List<VideoEditListener> listeners = new ArrayList<>();
    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private long cutStartTime;
    private long cutEndTime;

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
        cutStartTime = startTime;
        cutEndTime = endTime;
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
        listeners.clear();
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
