package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.dialog.LibFFTipOffDialog;

/** The report button (shown when the config allows reports): reports the matched user of this room. */
public class ReportPresenter extends ChatPresenter {

    public ReportPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    private View button() {
        return activity.findViewById(R.id.lib_fc_report);
    }

    public void show() {
        button().setVisibility(View.VISIBLE);
        button().setOnClickListener(v -> {
            if (manager.getState() == FCPresenterManager.STATE_IDLE
                    || manager.getState() == FCPresenterManager.STATE_MATCHING) {
                return;
            }
            LibFFTipOffDialog dialog = new LibFFTipOffDialog(activity);
            dialog.setSource(manager.getRoomId());
            dialog.setTargetUserId(manager.getUser().getUserID());
            dialog.show();
        });
    }

    public void hide() {
        button().setVisibility(View.GONE);
    }
}
