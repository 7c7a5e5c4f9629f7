package com.cyvaza.im;

import android.content.Context;

/**
 * The login sent first on each connection: the user's identity as JSON.
 */
public class WirelessLoginInfo {

    private final String params;

    public WirelessLoginInfo(Context context, String params) {
        this.params = params;
    }

    public String getParams() {
        return params;
    }
}
