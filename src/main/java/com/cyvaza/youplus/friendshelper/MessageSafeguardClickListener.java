package com.cyvaza.youplus.friendshelper;

import android.view.View;

/** The message safeguard switch tapped: its new state is saved (need_match). */
class MessageSafeguardClickListener implements View.OnClickListener {

    private final SendLimitActivity page;

    MessageSafeguardClickListener(SendLimitActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // the switch has already flipped itself: its new state is sent (1 on, 0 off)
        page.settingPresenter.updateSetting(page, page.messageSafeguardSwitch.isChecked() ? 1 : 0, "need_match");
    }
}
