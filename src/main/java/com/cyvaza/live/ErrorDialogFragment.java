/*
 * Shows a non-cancellable alert titled with the "errorMsg" argument. Confirming dismisses it and
 * posts two EventBus events, "livefinish" and "refreshLiveList", each with a matching tag; the
 * host activity itself is not finished here.
 */
package com.cyvaza.live;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import org.simple.eventbus.EventBus;

/**
 * 介绍：显示error信息，确认后通知结束直播并刷新直播列表
 */
public class ErrorDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle(getArguments().getString("errorMsg"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Each post uses the same string as both the event and the tag, so
                        // subscribers must register with that tag.
                        EventBus.getDefault().post("livefinish","livefinish");
                        EventBus.getDefault().post("refreshLiveList","refreshLiveList");

                    }
                })
                .create();
        // The fragment-level flag replaces the builder's setCancelable(true), so only the confirm
        // button closes the alert.
        setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        return alert;
    }
}
