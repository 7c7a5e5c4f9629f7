package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The received gift list's rows, once laid out, blurred under the layer.
 */
class ScrollToTopRunnable implements Runnable {

    private final GiftReceFragment fragment;

    ScrollToTopRunnable(GiftReceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.blurBackground();
    }
}
