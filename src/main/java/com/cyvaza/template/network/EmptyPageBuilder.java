package com.cyvaza.template.network;

import android.content.Context;
import android.view.View;

import com.cyvaza.framework.R;

/** Builds a list screen's bad-network page; with refresh enabled it has a refresh button. */
public class EmptyPageBuilder {

    private boolean refreshEnabled;

    public EmptyPageBuilder setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    public BadNetworkStatus build(Context context, View.OnClickListener refreshListener) {
        return new BadNetworkStatus(context, context.getString(R.string.jy_template_status_bad_network),
                refreshEnabled ? context.getString(R.string.jy_template_status_refresh) : null, refreshListener);
    }
}
