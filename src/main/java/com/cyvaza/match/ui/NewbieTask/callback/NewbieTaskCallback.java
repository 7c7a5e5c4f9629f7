package com.cyvaza.match.ui.NewbieTask.callback;

/**
 * The newbie task's callback as the card page implements it: the contract's callback, its failure
 * under the name onTaskFailed.
 */
public interface NewbieTaskCallback extends com.cyvaza.match.ui.NewbieTask.contract.NewbieTaskCallback {

    void onTaskFailed();

    @Override
    default void onFailure() {
        onTaskFailed();
    }
}
