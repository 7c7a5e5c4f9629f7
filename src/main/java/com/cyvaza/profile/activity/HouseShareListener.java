package com.cyvaza.profile.activity;

import android.widget.CompoundButton;

/** The verified house page's share switch: shown (1) or hidden (0) is sent through the page's presenter. */
class HouseShareListener implements CompoundButton.OnCheckedChangeListener {

    private final AuthedHouseActivity page;

    HouseShareListener(AuthedHouseActivity page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        page.runBehavior(checked ? 1 : 0);
    }
}
