package com.cyvaza.live.sdk.view;

import android.view.MotionEvent;
import android.view.View;

/** Hands the video's touches to its gesture detector. */
class VideoTouchListener implements View.OnTouchListener {

    private final TencentVideoPlayView view;

    VideoTouchListener(TencentVideoPlayView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return view.gestureDetector != null && view.gestureDetector.onTouchEvent(event);
    }
}
