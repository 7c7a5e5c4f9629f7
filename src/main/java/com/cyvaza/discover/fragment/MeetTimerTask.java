package com.cyvaza.discover.fragment;

/** The countdown's tick: updates the digits, then ticks again a second later. */
class MeetTimerTask implements Runnable {

    private final MeetTimerFragment fragment;

    MeetTimerTask(MeetTimerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateTimer();
        fragment.handler.postDelayed(this, 1000);
    }
}
