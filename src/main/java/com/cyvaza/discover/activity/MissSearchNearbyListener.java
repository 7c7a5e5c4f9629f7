package com.cyvaza.discover.activity;

import android.view.View;

import syvelio.mage.navigation.activity.ActivityLauncher;

/** The empty miss page's "search nearby": opens the neighbors list. */
public class MissSearchNearbyListener implements View.OnClickListener {

    private final MissActivity page;

    public MissSearchNearbyListener(MissActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.create(NeighborListActivity.class).launch(page);
    }
}
