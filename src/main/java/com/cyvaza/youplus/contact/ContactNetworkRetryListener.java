package com.cyvaza.youplus.contact;

import android.view.View;

/** The bad-network page's tap: the list is loaded again from its first page. */
class ContactNetworkRetryListener implements View.OnClickListener {

    private final MyAttentionFragment page;

    ContactNetworkRetryListener(MyAttentionFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onListRefresh();
    }
}
