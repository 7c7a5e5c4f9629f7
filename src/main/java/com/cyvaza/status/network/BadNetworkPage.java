package com.cyvaza.status.network;

import android.content.Context;
import android.view.View;

import com.cyvaza.statuspage.empty.EmptyStatus;

/** A page's bad network page: its tip and, when shown, a refresh button that goes to the listener. */
public class BadNetworkPage extends EmptyStatus {

    public BadNetworkPage(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }
}
