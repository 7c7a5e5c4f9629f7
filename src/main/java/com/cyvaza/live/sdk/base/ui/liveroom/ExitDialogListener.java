package com.cyvaza.live.sdk.base.ui.liveroom;

import android.app.Dialog;

import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;

/**
 * The network-lost dialog: the left button leaves the room, the right one waits.
 */
class ExitDialogListener implements HorizontalDialogConfig.OnButtonClickListener {

    private final LiveRoomBaseFragment fragment;

    ExitDialogListener(LiveRoomBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegativeClick(Dialog dialog, Object data) {
        dialog.dismiss();
        if (fragment.getRoomPresenter() != null) {
            fragment.getRoomPresenter().leaveRoom();
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onPositiveClick(Dialog dialog, Object data) {
        dialog.dismiss();
    }
}
