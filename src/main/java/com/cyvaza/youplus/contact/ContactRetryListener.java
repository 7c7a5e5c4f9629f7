package com.cyvaza.youplus.contact;

import android.view.View;

/** The empty page's tap: the list is loaded again from its first page. */
class ContactRetryListener implements View.OnClickListener {

    private final MyAttentionFragment page;

    ContactRetryListener(MyAttentionFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.onListRefresh();
    }
}
