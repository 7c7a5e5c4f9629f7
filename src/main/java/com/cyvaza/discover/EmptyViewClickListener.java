package com.cyvaza.discover;

import android.view.View;

/** A tap on the discover page's empty view: the page loads its modules again. */
public class EmptyViewClickListener implements View.OnClickListener {

    private final DiscoverFragment fragment;

    public EmptyViewClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
