package com.cyvaza.live.sdk.view;

import android.view.View;

/** Hides the video's controls in full screen, where a tap shows them again. */
class HideControlsTask implements Runnable {

    private final TencentVideoPlayView view;

    HideControlsTask(TencentVideoPlayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.screenMode == 2 && view.bottomLayout != null) {
            view.bottomLayout.setVisibility(View.GONE);
        }
    }
}
