package com.cyvaza.statuspage.empty;

import android.content.Context;
import android.view.View;

/** A list page's empty page ({@link com.cyvaza.template.empty.EmptyStatus}) under the name the matchmaker pages use. */
public class EmptyStatus extends com.cyvaza.template.empty.EmptyStatus {

    public EmptyStatus(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }

    public View getView() {
        return getStatusView();
    }
}
