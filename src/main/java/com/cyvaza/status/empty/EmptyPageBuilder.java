package com.cyvaza.status.empty;

import android.content.Context;
import android.view.View;

/** The empty page builder ({@link com.cyvaza.statuspage.empty.EmptyPageBuilder}) under the names the recommended users page uses. */
public class EmptyPageBuilder extends com.cyvaza.statuspage.empty.EmptyPageBuilder {

    @Override
    public EmptyPageBuilder setShowButton(boolean showButton) {
        super.setShowButton(showButton);
        return this;
    }

    public EmptyPageBuilder setTip(Context context, int tipRes) {
        setTipText(context, tipRes);
        return this;
    }

    @Override
    public EmptyPage build(Context context, View.OnClickListener listener) {
        return new EmptyPage(context, tip(), buttonText(context), listener);
    }
}
