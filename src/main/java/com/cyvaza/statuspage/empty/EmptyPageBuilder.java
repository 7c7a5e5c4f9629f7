package com.cyvaza.statuspage.empty;

import android.content.Context;
import android.view.View;

/**
 * Builds a page's empty page: a tip and, when shown, a refresh button that goes to the listener.
 * The gold diamond page's ({@code pagestatus.empty}) and the recommended users page's ({@code status.empty})
 * builders are this one under their names.
 */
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
        return new EmptyStatus(context, tip, buttonText(context), listener);
    }

    protected CharSequence buttonText(Context context) {
        return showButton ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null;
    }

    protected CharSequence tip() {
        return tip;
    }
}
