package com.cyvaza.lib.profile.activity;

import android.app.Activity;
import android.view.View;

/**
 * The personal center's second floor: a tap on its card is taken here, so it does not reach the
 * page around it and the page stays open.
 */
class ClickLayoutListener implements View.OnClickListener {

    ClickLayoutListener(Activity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
