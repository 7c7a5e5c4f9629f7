package com.cyvaza.youplus.friendshelper;

import android.view.View;

/** The real-information check switch tapped: its new state is saved (need_realname). */
class RealInfoCheckClickListener implements View.OnClickListener {

    private final SendLimitActivity page;

    RealInfoCheckClickListener(SendLimitActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // the switch has already flipped itself: its new state is sent (1 on, 0 off)
        page.settingPresenter.updateSetting(page, page.realInfoSwitch.isChecked() ? 1 : 0, "need_realname");
    }
}
