package com.cyvaza.adventure.callback;

/**
 * Hears a reward action (praise or pay) under way and its result text.
 */
public interface RewardActionListener {

    void showSuccessToast(String msg);

    void showErrorToast(String msg);

    void needShowProgress();

    void needDismissProgress();
}
