package com.cyvaza.youplus.moment.fragment;

/** After a page has loaded and been laid out: the visible cells are worked out and the first plays. */
class AutoPlayRunnable implements Runnable {

    private final MomentFragment fragment;

    AutoPlayRunnable(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() == null) {
            return;
        }
        fragment.computeVisibleItems();
        fragment.playItem(fragment.firstVisiblePos);
    }
}
