package com.cyvaza.beauty.ui.gesture;

import com.cyvaza.beauty.ui.base.BaseUIFragment;

/**
 * The gesture page's captured frame: its picture's path is the page's result.
 */
class FrameCallback implements BaseUIFragment.StringResultListener {

    private final KoreaHeartGestureFragment fragment;

    FrameCallback(KoreaHeartGestureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String path) {
        fragment.returnResult(path);
    }
}
