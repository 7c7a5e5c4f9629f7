package com.cyvaza.topic.activity;

import android.view.View;

/** The topic list's network error page button: the list is asked for again. */
class RoomListLoadListener implements View.OnClickListener {

    private final TopicsListActivity page;

    RoomListLoadListener(TopicsListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
