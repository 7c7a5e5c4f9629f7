package com.syvelio.ui.template.status;

import android.content.Context;
import android.view.View;

import com.cyvaza.statuspage.empty.EmptyStatus;

/** A page's status view (a tip and, if given, a button) that a page registers under a status name. */
public abstract class PageStatusTemplate extends EmptyStatus {

    protected PageStatusTemplate(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }
}
