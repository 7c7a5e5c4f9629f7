package com.cyvaza.gallery.adapter;

import android.view.View;

/** A tap on the loading layer (a failed load): the pages are made again, so the photo loads again. */
class LoadingClickListener implements View.OnClickListener {
    private final PhotoPreviewAdapter adapter;

    LoadingClickListener(PhotoPreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.notifyDataSetChanged();
    }
}
