/*
 * On creation, logs a forced sign-out and shows a LiveVertical2BtnDialog saying the account was
 * signed in elsewhere. The dialog has one confirm button, no second button and no checkbox, and a
 * ForceOfflineClickListener bound to this activity is set as the first button's listener in the
 * config.
 */
package com.cyvaza.live.sdk.base.ui.forceoffline;

import android.app.Dialog;
import android.os.Bundle;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.base.ui.dialog.LiveVertical2BtnDialog;
import com.cyvaza.live.sdk.base.ui.dialog.config.VerticalDialogConfig;

public class ForceOfflineActivity extends MageActivity {

    private void showOfflineDialog() {
        Logger.log("uu","强制下线");

        VerticalDialogConfig config = new VerticalDialogConfig();
        config.setButton1Text("确定").setTitleText("您的账号在其他地方登录，您已被迫下线!")
                .setButton1Visible(true).setButton2Visible(false)
                .setCheckboxVisible(false).setButton1Listener(new ForceOfflineClickListener(this));
        Dialog dialog = new LiveVertical2BtnDialog(getActivity(), config);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set here; the dialog is shown right after super.onCreate.
        showOfflineDialog();
    }
}
