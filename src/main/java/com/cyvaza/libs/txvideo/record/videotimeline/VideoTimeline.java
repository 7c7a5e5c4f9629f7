package com.cyvaza.libs.txvideo.record.videotimeline;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视频时间轴：把视频的时长铺满缩略图进度条的宽度（screenWidth 像素对应整个视频），拖动进度条定位预览，
 * 播放时移动游标；裁剪滑块放在进度条上，按同一比例换算时间
 */
public class VideoTimeline {

    /**
     * 拖动进度条时的定位（单位 ms）：拖动中和松手时各一次
     */
    public interface TimelineListener {
        void onSeek(long position);

        void onSeekEnd(long position);
    }

    private final long duration;
    private int screenWidth;
    private VideoProgressView progressView;
    private TimelineListener listener;
    private RangeSliderViewContainer rangeSlider;

    public VideoTimeline(long duration) {
        this.duration = duration;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTimelineListener(TimelineListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setProgressView(VideoProgressView view) {
        progressView = view;
        // a drag on the bar (off the slider's handles, which take their own touches) moves the cursor there
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                long position = toTime(event.getX());
                updateCurrentTime(position);
                if (listener != null) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        listener.onSeekEnd(position);
                    } else {
                        listener.onSeek(position);
                    }
                }
                return true;
            }
        });
    }

    /**
     * 把裁剪滑块放到进度条上
     */
    public void setRangeSlider(RangeSliderViewContainer slider) {
        if (rangeSlider != null && progressView != null) {
            progressView.removeView(rangeSlider);
        }
        rangeSlider = slider;
        if (progressView != null) {
            progressView.addView(slider, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** setRangeSlider, under the name the reader's cut page calls. */
    public void addRangeSlider(RangeSliderViewContainer slider) {
        setRangeSlider(slider);
    }

    /**
     * 播放位置（单位 ms）：游标移到那里
     */
    public void updateCurrentTime(long time) {
        if (progressView != null) {
            progressView.setCursorPosition(toPixels(time));
        }
    }

    /** updateCurrentTime, under the name the reader's cut page calls. */
    public void setCurrentTime(long time) {
        updateCurrentTime(time);
    }

    /** The position of a time on the bar, in pixels. */
    float toPixels(long time) {
        return duration <= 0 ? 0 : (float) time * width() / duration;
    }

    /** The time at a position on the bar, in ms, within the video. */
    long toTime(float x) {
        long time = (long) (x * duration / Math.max(width(), 1));
        return Math.max(0, Math.min(duration, time));
    }

    private int width() {
        return screenWidth > 0 ? screenWidth : progressView == null ? 0 : progressView.getWidth();
    }
}
