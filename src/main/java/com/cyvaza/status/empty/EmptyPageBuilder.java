package com.cyvaza.status.empty;

import android.content.Context;
import android.view.View;

/** Builds an {@link EmptyPage}: its tip and, when shown, a refresh button that goes to the listener. */
public class EmptyPageBuilder {

    private CharSequence tip = "";
    private boolean showButton = true;

    public EmptyPageBuilder setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    public EmptyPageBuilder setTip(Context context, int tipRes) {
        tip = context.getString(tipRes);
        return this;
    }

    public EmptyPage build(Context context, View.OnClickListener listener) {
        return new EmptyPage(context, tip,
                showButton ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null, listener);
    }
}
