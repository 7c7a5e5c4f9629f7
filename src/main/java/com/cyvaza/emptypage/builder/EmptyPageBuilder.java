package com.cyvaza.emptypage.builder;

import android.content.Context;

/**
 * A list page's empty status ({@link com.cyvaza.views.empty.EmptyPageBuilder}) under the name and
 * setters the adventure lists use: the empty text from a string resource, and whether the page
 * shows its loading state (the status page has none of its own, so the flag is only kept).
 */
public class EmptyPageBuilder extends com.cyvaza.views.empty.EmptyPageBuilder {

    private boolean loadingEnabled = true;

    public EmptyPageBuilder setEmptyText(Context context, int textRes) {
        setTip(context.getString(textRes));
        return this;
    }

    public EmptyPageBuilder setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
        return this;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }
}
