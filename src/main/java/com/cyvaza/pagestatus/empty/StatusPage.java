package com.cyvaza.pagestatus.empty;

import android.content.Context;
import android.view.View;

/** A page's empty page ({@link com.cyvaza.statuspage.empty.EmptyStatus}) under the name the gold diamond page uses. */
public class StatusPage extends com.cyvaza.statuspage.empty.EmptyStatus {

    public StatusPage(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }
}
