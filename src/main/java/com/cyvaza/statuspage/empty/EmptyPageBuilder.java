package com.cyvaza.statuspage.empty;

import android.content.Context;
import android.view.View;

/** Builds a page's empty page: a tip and, when shown, a refresh button that goes to the listener. */
public class EmptyPageBuilder {

    private CharSequence tip = "";
    private boolean showButton = true;

    public EmptyPageBuilder setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    public EmptyPageBuilder setTipText(Context context, int tipRes) {
        tip = context.getString(tipRes);
        return this;
    }

    public EmptyStatus build(Context context, View.OnClickListener listener) {
        return new EmptyStatus(context, tip,
                showButton ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null, listener);
    }
}
