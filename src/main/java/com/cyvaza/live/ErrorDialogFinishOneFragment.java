/*
 * Shows a non-cancellable alert whose title is the "errorMsg" argument. Its single confirm button
 * dismisses the alert and finishes the host activity.
 */
package com.cyvaza.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 介绍：显示error信息
 */
public class ErrorDialogFinishOneFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(getArguments().getString("errorMsg"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();

                    }
                })
                .create();
        // These calls override the builder's setCancelable(true). Neither back nor an outside
        // touch closes the alert, so the confirm button is the only exit.
        alert.setCancelable(false);
        setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        return alert;
    }
}
