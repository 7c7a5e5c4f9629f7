package com.cyvaza.status.empty;

import android.content.Context;
import android.view.View;

import com.cyvaza.statuspage.empty.EmptyStatus;

/** A page's empty page ({@link EmptyStatus}) under the name the recommended users page uses. */
public class EmptyPage extends EmptyStatus {

    public EmptyPage(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }
}
