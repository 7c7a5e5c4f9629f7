package com.cyvaza.baihe.message;

/** A baihe chat row drawn again. */
class RefreshItemRunnable implements Runnable {

    private final ChatUIBaiheActivity activity;
    private final int position;

    RefreshItemRunnable(ChatUIBaiheActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.notifyMessageChanged(position);
    }
}
