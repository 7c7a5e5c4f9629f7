package com.cyvaza.libs.txvideo.record.videotimeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 裁剪滑块：盖在缩略图进度条上，左右两个把手选出一段（单位 ms），长度不超过 maxDuration；
 * 拖动把手松手后告诉监听者选中的范围
 */
public class RangeSliderViewContainer extends FrameLayout {

    /**
     * 选中范围（单位 ms）：拖动把手改变时为 onDurationChange（默认交给 onRangeChanged），
     * 监听设上时以 onRangeChanged 告知当前显示的范围
     */
    public interface RangeChangeListener {
        default void onDurationChange(long startTime, long endTime) {
            onRangeChanged(startTime, endTime);
        }

        default void onRangeChanged(long startTime, long endTime) {
        }
    }

    private final View leftHandle;
    private final View rightHandle;
    private final int handleWidth;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();
    private VideoTimeline timeline;
    private RangeChangeListener listener;
    private long duration;
    private long maxDuration;
    private long startTime;
    private long endTime;

    public RangeSliderViewContainer(Context context) {
        super(context);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        handleWidth = (int) (14 * density);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(0xFFF83885);
        framePaint.setStrokeWidth(3 * density);
        leftHandle = handle(context, true);
        rightHandle = handle(context, false);
    }

    private View handle(Context context, final boolean left) {
        View view = new View(context);
        view.setBackgroundColor(0xFFF83885);
        addView(view, new LayoutParams(handleWidth, LayoutParams.MATCH_PARENT));
        new RangeSliderTouchProcess(view).setListener(new RangeSliderTouchProcess.RangeSliderDragListener() {
            @Override
            public void onDragMove(float distanceX) {
                move(left, distanceX);
            }

            @Override
            public void onDragEnd() {
                if (listener != null) {
                    listener.onDurationChange(startTime, endTime);
                }
            }
        });
        return view;
    }

    /**
     * 选中从 startTime 开始、最长 maxDuration 的一段（视频长 duration）
     */
    public void init(VideoTimeline timeline, long startTime, long duration, long maxDuration) {
        this.timeline = timeline;
        this.duration = duration;
        this.maxDuration = maxDuration;
        this.startTime = startTime;
        this.endTime = Math.min(duration, startTime + maxDuration);
        requestLayout();
        invalidate();
    }

    public void setDurationChangeListener(RangeChangeListener listener) {
        this.listener = listener;
        if (listener != null && timeline != null) {
            listener.onRangeChanged(startTime, endTime);
        }
    }

    private void move(boolean left, float distanceX) {
        if (timeline == null) {
            return;
        }
        // the handles may not cross: the range keeps at least the handles' width
        long gap = timeline.toTime(2 * handleWidth);
        if (left) {
            float x = timeline.toPixels(startTime) + distanceX;
            startTime = Math.max(Math.max(0, endTime - maxDuration), Math.min(endTime - gap, timeline.toTime(x)));
        } else {
            float x = timeline.toPixels(endTime) + distanceX;
            endTime = Math.min(Math.min(duration, startTime + maxDuration), Math.max(startTime + gap, timeline.toTime(x)));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (timeline == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int start = (int) timeline.toPixels(startTime);
        int end = (int) timeline.toPixels(endTime);
        leftHandle.layout(start, 0, start + handleWidth, b - t);
        rightHandle.layout(end - handleWidth, 0, end, b - t);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (timeline == null) {
            return;
        }
        float start = timeline.toPixels(startTime);
        float end = timeline.toPixels(endTime);
        // outside the range shaded, the range framed
        canvas.drawRect(0, 0, start, getHeight(), shadePaint);
        canvas.drawRect(end, 0, getWidth(), getHeight(), shadePaint);
        canvas.drawLine(start, 0, end, 0, framePaint);
        canvas.drawLine(start, getHeight(), end, getHeight(), framePaint);
    }
}
