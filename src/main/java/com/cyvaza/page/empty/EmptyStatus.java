package com.cyvaza.page.empty;

import android.view.View;

/** A built empty page: its view. */
public class EmptyStatus {

    private final View view;

    public EmptyStatus(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
