package com.cyvaza.discover.fragment;

/**
 * The meet page's clock: each second, while the page is active, a tick (statusDone) goes to the
 * page's handler, which touches the views on the main thread. A daemon, so it never holds the
 * process.
 */
class MeetTimerThread extends Thread {

    private final MeetUserFragment fragment;

    MeetTimerThread(MeetUserFragment fragment) {
        this.fragment = fragment;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (fragment.isActive && !fragment.isPaused) {
                fragment.meetHandler.sendEmptyMessage(MeetUserHandler.STATUS_DONE);
            }
        }
    }
}
