package com.cyvaza.profile.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;

/** A tap on a page's loading cover (after a failed load) loads the pages again. */
class MyPhotoClickListener implements View.OnClickListener {

    private final PagerAdapter adapter;

    MyPhotoClickListener(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
