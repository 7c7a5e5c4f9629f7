package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The subscribed list's rows, once laid out, blurred under the layer.
 */
class BlurRunnable implements Runnable {

    private final SubscriberListFragment fragment;

    BlurRunnable(SubscriberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateBlurBackground();
    }
}
