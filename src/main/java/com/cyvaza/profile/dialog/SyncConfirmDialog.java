package com.cyvaza.profile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvaza.profile.R;

/** Asks to confirm syncing the profile to the other platform (1 baihe, 2 cyvaza). */
public class SyncConfirmDialog extends AlertDialog {

    public SyncConfirmDialog(Context context, int target, DialogInterface.OnClickListener confirmListener) {
        super(context);
        setMessage(context.getString(target == 1 ? R.string.jy_profile_data_sync_to_baihe_confirm
                : R.string.jy_profile_data_sync_to_cyvaza_confirm));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), confirmListener);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
