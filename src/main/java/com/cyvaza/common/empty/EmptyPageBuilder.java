package com.cyvaza.common.empty;

import android.content.Context;

/**
 * A list page's empty status ({@link com.cyvaza.views.empty.EmptyPageBuilder}) under the name and
 * setters the adventure lists use: whether it has a button, its tip from a string resource.
 */
public class EmptyPageBuilder extends com.cyvaza.views.empty.EmptyPageBuilder {

    public EmptyPageBuilder showButton(boolean show) {
        setButtonVisible(show);
        return this;
    }

    public EmptyPageBuilder setTip(Context context, int tipRes) {
        setTip(context.getString(tipRes));
        return this;
    }
}
