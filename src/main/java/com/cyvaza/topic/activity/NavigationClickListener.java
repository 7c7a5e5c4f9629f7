package com.cyvaza.topic.activity;

import android.app.Activity;
import android.view.View;

/** The toolbar's back arrow: the page closes. */
class NavigationClickListener implements View.OnClickListener {

    private final Activity page;

    NavigationClickListener(Activity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
