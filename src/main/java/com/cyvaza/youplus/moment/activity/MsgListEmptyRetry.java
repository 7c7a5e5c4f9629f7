package com.cyvaza.youplus.moment.activity;

import android.view.View;

/** The empty page's tap: the messages are loaded again from the newest. */
class MsgListEmptyRetry implements View.OnClickListener {

    private final MomentMsgListActivity page;

    MsgListEmptyRetry(MomentMsgListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
