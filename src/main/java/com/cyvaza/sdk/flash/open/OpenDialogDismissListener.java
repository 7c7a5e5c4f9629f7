package com.cyvaza.sdk.flash.open;

import android.content.DialogInterface;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.framework.base.FCBaseActivity;

/**
 * The open dialog's dismissal, on every path: its background image load is released while the host
 * page still stands.
 */
public class OpenDialogDismissListener implements DialogInterface.OnDismissListener {

    private final FCOpenDialog dialog;
    private final FCBaseActivity activity;

    public OpenDialogDismissListener(FCOpenDialog dialog, FCBaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        View background = dialog.findViewById(R.id.ripple_bkg);
        if (background != null && !activity.isDestroyed()) {
            Glide.with(activity).clear(background);
        }
    }
}
