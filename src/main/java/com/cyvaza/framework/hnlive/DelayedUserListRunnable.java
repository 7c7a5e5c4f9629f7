package com.cyvaza.framework.hnlive;

import java.lang.ref.WeakReference;

/**
 * Runs one second after the HN room has handled its recommended user list. As in the JY room,
 * nothing more is done then; the room is held weakly so the delay keeps no closed page.
 */
class DelayedUserListRunnable implements Runnable {

    private final WeakReference<HNLiveRoomFragmentImpl> fragment;

    DelayedUserListRunnable(HNLiveRoomFragmentImpl fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
    }
}
