package com.cyvaza.status.network;

import android.content.Context;
import android.view.View;

/** Builds a {@link BadNetworkPage}, with its refresh button when shown. */
public class BadNetworkPageBuilder {

    private boolean showButton = true;

    public BadNetworkPageBuilder setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }

    public BadNetworkPage build(Context context, View.OnClickListener listener) {
        return new BadNetworkPage(context, context.getString(com.cyvaza.framework.R.string.jy_network_not_available),
                showButton ? context.getString(com.cyvaza.framework.R.string.jy_template_status_refresh) : null, listener);
    }
}
