/*
 * As soon as this page is created, it shows a blocking message saying the account is signed in on
 * another device. When the dialog's positive callback fires, the page closes the dialog, sends a
 * local kicked-out broadcast and finishes.
 */
package com.cyvaza.live.sdk.ui.forceoffline;

import android.content.Intent;
import android.os.Bundle;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.ui.liveroom.dialog.CommonDialog;
import com.cyvaza.live.sdk.ui.liveroom.dialog.builder.MessageDialogBuilder;

/**
 * 用户被强制下线啦
 */

public class ForceOfflineActivity extends MageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showForceOfflineDialog();
    }

    private void showForceOfflineDialog() {
        Logger.log("", "");

        MessageDialogBuilder builder = new MessageDialogBuilder();
        // Only the close control is shown and auto dismiss is off, so the dialog stays open until
        // a callback acts on it. The negative callback does nothing.
        builder.setTitle("")
                .setMessage("您的帐号已在其它设备登录!")
                .setCloseVisible(true)
                .setConfirmVisible(false)
                .setAutoDismiss(false)
                .setCallback(new MessageDialogBuilder.DialogCallback() {
                    @Override
                    public void onPositiveClick(CommonDialog dialog, Object data) {
                        dialog.dismiss();
                        Intent intent = new Intent("com.cyvaza.live.im.kicked_out");
                        sendLocalBroadcast(intent);

                        finish();
                    }

                    @Override
                    public void onNegativeClick(CommonDialog dialog, Object data) {

                    }
                });
        CommonDialog dialog = new CommonDialog(getActivity(), builder);
        // With both cancel paths turned off, neither the back key nor a tap outside can remove the
        // dialog and leave the page without it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
