package com.cyvaza.framework.callback;

import android.content.Context;

/** Told the user's count of a prop ({@link com.cyvaza.framework.requests.prop.PropInfoPresenter}). */
public interface PropInfoCallback {

    Context getContext();

    /** The count the user holds now. */
    void onCanSendChanged(int length);

    /** The user holds none and must buy it first. */
    void onPurchaseRequired();
}
