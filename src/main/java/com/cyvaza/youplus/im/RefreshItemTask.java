package com.cyvaza.youplus.im;

/**
 * Redraws one row of the message list (refreshMessage posts it).
 */
class RefreshItemTask implements Runnable {

    private final ChatActivity activity;
    private final int position;

    RefreshItemTask(ChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.notifyMessageChanged(position);
    }
}
