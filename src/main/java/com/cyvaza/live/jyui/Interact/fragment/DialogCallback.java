package com.cyvaza.live.jyui.Interact.fragment;

import android.app.Dialog;

import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;
import com.cyvaza.live.sdk.ui.LiveSdkManager;

/**
 * The real-name dialog of the group page (a group asks for it): its button opens the app's live
 * check, the other closes the dialog.
 */
class DialogCallback implements HorizontalDialogConfig.OnButtonClickListener {

    private final UserOfMyGroupFragment fragment;

    DialogCallback(UserOfMyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveClick(Dialog dialog, Object data) {
        dialog.dismiss();
        if (fragment.getActivity() != null) {
            LiveSdkManager.getInstance().getHostCallback().startAuth(fragment.getActivity());
        }
    }

    @Override
    public void onNegativeClick(Dialog dialog, Object data) {
        dialog.dismiss();
    }
}
