package com.cyvaza.template.network;

import android.content.Context;
import android.view.View;

import com.cyvaza.template.empty.EmptyStatus;

/** The status page a list screen shows when its data could not be loaded (TP_Base_A/F). */
public class BadNetworkStatus extends EmptyStatus {

    public BadNetworkStatus(Context context, CharSequence tip, CharSequence buttonText, View.OnClickListener listener) {
        super(context, tip, buttonText, listener);
    }
}
