package com.cyvaza.profile.activity;

import android.view.View;

import syvelio.mage.jump.route.ActivityJumper;

/**
 * The complete-info page's "complete my profile" button: one's own profile editing page, and this
 * page closes.
 */
public class CompleteInfoClickListener implements View.OnClickListener {

    private final CompleteInfoActivity activity;

    public CompleteInfoClickListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityJumper.create("MyInfoActivity").go(activity);
        activity.finish();
    }
}
