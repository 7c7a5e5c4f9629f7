package com.cyvaza.live.sdk.base.ui.livestart.startview;

import android.app.Activity;
import android.app.AlertDialog;

/** The start refusal as a dialog with the server's message. */
public class DefaultStartView implements StartView {

    private final Activity activity;

    public DefaultStartView(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void show(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
