package com.cyvaza.live.jyui.Interact.fragment;

/**
 * The fans list's rows, once laid out, blurred under the layer.
 */
class ScrollToBottomTask implements Runnable {

    private final FansListFragment fragment;

    ScrollToBottomTask(FansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.applyBlur();
    }
}
