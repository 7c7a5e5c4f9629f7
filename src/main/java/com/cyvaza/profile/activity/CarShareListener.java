package com.cyvaza.profile.activity;

import android.widget.CompoundButton;

/** The verified car page's share switch: shown (1) or hidden (0) is sent through the page's presenter. */
class CarShareListener implements CompoundButton.OnCheckedChangeListener {

    private final AuthedCarActivity page;

    CarShareListener(AuthedCarActivity page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        page.runBehavior(checked ? 1 : 0);
    }
}
