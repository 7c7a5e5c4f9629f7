package com.cyvaza.youplus.moment.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Auto-play on scroll: when the grid comes to rest, the visible cells are worked out again and, if
 * the playing one has left them, the first visible one plays instead.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final MomentFragment fragment;

    ScrollListener(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        fragment.computeVisibleItems();
        if (fragment.currentPlayPos < fragment.firstVisiblePos || fragment.currentPlayPos > fragment.lastVisiblePos) {
            if (fragment.player.isPlaying()) {
                fragment.player.stopPlay(true);
            }
            fragment.currentPlayPos = fragment.firstVisiblePos;
            fragment.playItem(fragment.currentPlayPos);
        }
    }
}
