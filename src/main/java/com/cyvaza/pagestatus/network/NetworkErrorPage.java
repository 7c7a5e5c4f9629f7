package com.cyvaza.pagestatus.network;

import android.content.Context;
import android.view.View;

import com.cyvaza.statuspage.badnetwork.BadNetworkPageBuilder;

/** A page's bad-network page, whose refresh button runs the page's retry. */
public class NetworkErrorPage extends BadNetworkPageBuilder {

    public void init(Context context, Runnable retry) {
        setup(context, v -> retry.run());
    }
}
