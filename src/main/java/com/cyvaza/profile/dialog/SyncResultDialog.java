package com.cyvaza.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvaza.profile.R;

/** The profile was synced to cyvaza: its one button logs in again. */
public class SyncResultDialog extends AlertDialog {

    public SyncResultDialog(Context context, DialogInterface.OnClickListener okListener) {
        super(context);
        setMessage(context.getString(R.string.jy_profile_data_sync_done_relogin));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), okListener);
    }
}
