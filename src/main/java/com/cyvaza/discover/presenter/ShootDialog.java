package com.cyvaza.discover.presenter;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.cyvaza.discover.R;
import com.cyvaza.discover.contract.CupidShootView;

/**
 * Asks before cupid's arrow is shot; the shot goes through the page's service prompt.
 */
public class ShootDialog {

    private final Activity activity;

    public ShootDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.jy_cupid_shoot_confirm)
                .setNegativeButton(R.string.jy_cancel, null)
                .setPositiveButton(R.string.jy_cupid_shoot, (dialog, which) -> ((CupidShootView) activity).showPrompt(1))
                .show();
    }
}
