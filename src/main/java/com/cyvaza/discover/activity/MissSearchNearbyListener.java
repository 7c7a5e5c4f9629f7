package com.cyvaza.discover.activity;

import android.content.Intent;
import android.view.View;

/**
 * The empty miss page's "search nearby": opens the neighbors list, by its class name (the
 * neighbors page is not in the build yet).
 */
public class MissSearchNearbyListener implements View.OnClickListener {

    private final MissActivity page;

    public MissSearchNearbyListener(MissActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.startActivity(new Intent().setClassName(page, "com.cyvaza.discover.activity.NeighborListActivity"));
    }
}
