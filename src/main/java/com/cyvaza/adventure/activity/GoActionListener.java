package com.cyvaza.adventure.activity;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * Listens to the layer of a go action that the seek-reward detail sends (999015) for its page.
 */
class GoActionListener implements LibLayerListener {

    private final SeekRewardDetailActivity activity;

    GoActionListener(SeekRewardDetailActivity activity) {
        this.activity = activity;
    }
}
