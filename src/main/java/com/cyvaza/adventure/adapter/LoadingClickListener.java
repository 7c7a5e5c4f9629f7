package com.cyvaza.adventure.adapter;

import android.view.View;

/** A tap on a page's loading cover (after a failed load) loads the pages again. */
class LoadingClickListener implements View.OnClickListener {

    private final PhotoViewPagerAdapter adapter;

    LoadingClickListener(PhotoViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
