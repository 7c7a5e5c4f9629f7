package com.cyvaza.chatgroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The list scrolled to its end: the new-message prompt is no longer needed. */
class ListScrollListener extends RecyclerView.OnScrollListener {

    private final ChatGroupActivity activity;

    ListScrollListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (activity.layoutManager.findLastVisibleItemPosition() >= activity.adapter.getItemCount() - 1) {
            activity.promptLayout.setVisibility(View.GONE);
        }
    }
}
