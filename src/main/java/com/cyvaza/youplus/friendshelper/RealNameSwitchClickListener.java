package com.cyvaza.youplus.friendshelper;

import android.view.View;

/** The real-name question switch tapped: its new state is saved (need_question). */
class RealNameSwitchClickListener implements View.OnClickListener {

    private final RealNameQuestionActivity page;

    RealNameSwitchClickListener(RealNameQuestionActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // the switch has already flipped itself: its new state is sent (1 on, 0 off)
        page.settingPresenter.updateSetting(page, page.realNameSwitch.isChecked() ? 1 : 0, "need_question");
    }
}
