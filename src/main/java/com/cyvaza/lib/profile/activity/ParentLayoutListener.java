package com.cyvaza.lib.profile.activity;

import android.app.Activity;
import android.view.View;

/**
 * The personal center's second floor: a tap on the page around its card closes the page.
 */
class ParentLayoutListener implements View.OnClickListener {

    private final Activity activity;

    ParentLayoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
