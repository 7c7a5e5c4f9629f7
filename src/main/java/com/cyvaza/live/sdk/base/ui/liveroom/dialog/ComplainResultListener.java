package com.cyvaza.live.sdk.base.ui.liveroom.dialog;

import android.widget.Toast;

import com.cyvaza.live.sdk.base.ui.liveroom.presenter.LiveRoomComplainPresenter;

/**
 * The complaint's answer: its message is shown; a complaint taken closes the dialog.
 */
class ComplainResultListener implements LiveRoomComplainPresenter.ComplainListener {

    private final LiveRoomComplainDialog dialog;

    ComplainResultListener(LiveRoomComplainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplainResult(boolean success, String msg) {
        if (dialog.fragment == null) {
            return;
        }
        Toast.makeText(dialog.getContext(), msg, Toast.LENGTH_SHORT).show();
        if (success) {
            dialog.dismiss();
        }
    }
}
