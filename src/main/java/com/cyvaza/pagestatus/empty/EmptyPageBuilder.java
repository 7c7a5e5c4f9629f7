package com.cyvaza.pagestatus.empty;

import android.content.Context;
import android.view.View;

/** Builds the gold diamond page's empty pages: a tip and, when visible, a refresh button that goes to the listener. */
public class EmptyPageBuilder {

    private CharSequence tip = "";
    private boolean buttonVisible = true;

    public EmptyPageBuilder setButtonVisible(boolean buttonVisible) {
        this.buttonVisible = buttonVisible;
        return this;
    }

    public EmptyPageBuilder setTipText(Context context, int tipRes) {
        tip = context.getString(tipRes);
        return this;
    }

    public StatusPage build(Context context, View.OnClickListener listener) {
        return new StatusPage(context, tip,
                buttonVisible ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null, listener);
    }
}
