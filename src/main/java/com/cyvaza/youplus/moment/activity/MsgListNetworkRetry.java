package com.cyvaza.youplus.moment.activity;

import android.view.View;

/** The bad-network page's tap: the messages are loaded again from the newest. */
class MsgListNetworkRetry implements View.OnClickListener {

    private final MomentMsgListActivity page;

    MsgListNetworkRetry(MomentMsgListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onRefresh();
    }
}
