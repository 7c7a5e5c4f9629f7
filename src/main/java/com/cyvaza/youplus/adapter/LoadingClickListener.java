package com.cyvaza.youplus.adapter;

import android.view.View;

/** A tap on a page's loading cover (after a failed load) loads the pages again. */
class LoadingClickListener implements View.OnClickListener {

    private final UPlusLifePhotoPagerAdapter adapter;

    LoadingClickListener(UPlusLifePhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
