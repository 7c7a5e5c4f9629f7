package com.cyvaza.adventure.callback;

import com.cyvaza.adventure.bean.SeekRewardBean;

/**
 * Hears a seek-reward task's detail load: the task, the load's end, or why it failed.
 */
public interface SeekRewardDetailView {

    void onDetailLoaded(SeekRewardBean seekRewardBean);

    void onLoadFinished();

    void showFailureToast(String msg);
}
