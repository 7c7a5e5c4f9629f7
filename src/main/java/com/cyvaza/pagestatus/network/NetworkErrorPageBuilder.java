package com.cyvaza.pagestatus.network;

import android.content.Context;
import android.view.View;

import com.cyvaza.statuspage.empty.EmptyStatus;

/** A list's bad-network page: the template's tip and a refresh button that goes to the listener. */
public class NetworkErrorPageBuilder {

    private View view;

    public NetworkErrorPageBuilder create(Context context, View.OnClickListener listener) {
        view = new EmptyStatus(context, context.getString(com.cyvaza.framework.R.string.jy_template_status_bad_network),
                context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh), listener).getView();
        return this;
    }

    public View getView() {
        return view;
    }
}
