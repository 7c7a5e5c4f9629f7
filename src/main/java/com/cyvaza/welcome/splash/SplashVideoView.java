/*
 * VideoView that sizes itself by the video's aspect ratio once setVideoSize has supplied the
 * dimensions. It also turns each finished touch into a single click. Until both sizes are
 * positive, it measures with getDefaultSize and a preferred size of zero.
 */
package com.cyvaza.welcome.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

public class SplashVideoView extends VideoView {

    private int videoWidth = 0;
    private int videoHeight = 0;

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SplashVideoView(Context context) {
        super(context);
    }

    /**
     * Stores the source size and requests a layout, so onMeasure runs again using the ratio.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);


            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // 宽高都已固定，按视频比例放大较短的一边以铺满
                if (videoWidth * height < width * videoHeight) {
                    height = videoHeight * width / videoWidth;
                } else if (videoWidth * height > width * videoHeight) {
                    width = videoWidth * height / videoHeight;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // 宽度固定，高度按比例缩放，超出上限时保留上限
                int scaledHeight = videoHeight * width / videoWidth;
                if (heightSpecMode != MeasureSpec.AT_MOST || scaledHeight <= height) {
                    height = scaledHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // 高度固定，宽度按比例缩放，超出上限时保留上限
                int scaledWidth = videoWidth * height / videoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || scaledWidth <= width) {
                    width = scaledWidth;
                }
            } else {
                // 宽高都未固定，使用视频原始尺寸，超出上限时按比例缩小
                int specWidth = videoWidth;
                int specHeight = videoHeight;

                // An AT_MOST height smaller than the video shrinks the width by the same ratio;
                // otherwise the video's own height is used.
                if (heightSpecMode == MeasureSpec.AT_MOST && specHeight > height) {
                    specWidth = specWidth * height / specHeight;
                } else {
                    height = specHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && specWidth > width) {
                    height = videoHeight * width / videoWidth;
                } else {
                    width = specWidth;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calls performClick so the OnClickListener set by the splash screens fires once when a
        // touch on the video ends; the touch is taken here, so VideoView does not click again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Returning true consumes every touch event, including the down and move events that lead
        // to the click.
        return true;
    }
}
