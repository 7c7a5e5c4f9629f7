package com.cyvaza.topic.activity;

import android.view.View;

/** The topic list's empty page button: the list is asked for again. */
class EmptyRetryListener implements View.OnClickListener {

    private final TopicsListActivity page;

    EmptyRetryListener(TopicsListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
