package com.cyvaza.charm.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.charm.CharmActivity;

/** A board's scrolling hides (down) or shows the charm page's notice line. */
public class CharmScrollListener extends RecyclerView.OnScrollListener {

    private final CharmListFragment fragment;

    public CharmScrollListener(CharmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.getActivity() instanceof CharmActivity) {
            ((CharmActivity) fragment.getActivity()).updateNoticeVisibility(dy);
        }
    }
}
