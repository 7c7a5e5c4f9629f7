package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The watched list's rows, once laid out, blurred under the layer.
 */
class WatchedBlurRunnable implements Runnable {

    private final WatchedListFragment fragment;

    WatchedBlurRunnable(WatchedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateBlurBackground();
    }
}
