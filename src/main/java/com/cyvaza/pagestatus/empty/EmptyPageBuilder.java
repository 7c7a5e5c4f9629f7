package com.cyvaza.pagestatus.empty;

import android.content.Context;
import android.view.View;

/** The empty page builder ({@link com.cyvaza.statuspage.empty.EmptyPageBuilder}) under the names the gold diamond page uses. */
public class EmptyPageBuilder extends com.cyvaza.statuspage.empty.EmptyPageBuilder {

    public EmptyPageBuilder setButtonVisible(boolean buttonVisible) {
        setShowButton(buttonVisible);
        return this;
    }

    @Override
    public EmptyPageBuilder setTipText(Context context, int tipRes) {
        super.setTipText(context, tipRes);
        return this;
    }

    @Override
    public StatusPage build(Context context, View.OnClickListener listener) {
        return new StatusPage(context, tip(), buttonText(context), listener);
    }
}
