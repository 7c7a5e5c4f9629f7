package com.cyvaza.statuspage.badnetwork;

import android.content.Context;
import android.view.View;

import com.cyvaza.template.network.EmptyPageBuilder;

/** A page's bad-network page (the list templates' one, with its refresh button going to the listener). */
public class BadNetworkPageBuilder {

    private View view;

    public void setup(Context context, View.OnClickListener retryListener) {
        view = new EmptyPageBuilder().setRefreshEnabled(true).build(context, retryListener).getStatusView();
    }

    public View getView() {
        return view;
    }
}
