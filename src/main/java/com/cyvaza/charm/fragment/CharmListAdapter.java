package com.cyvaza.charm.fragment;

import androidx.fragment.app.Fragment;

import com.cyvaza.charm.callback.CharmListCallback;
import com.syvelio.ui.adapters.CJ_AdapterForFragment;

/** The rows of a charm board page, made with the page (the board's helper is their source). */
public class CharmListAdapter extends CJ_AdapterForFragment {

    private final CharmListCallback callback;

    public CharmListAdapter(Fragment fragment, CharmListCallback callback) {
        super(fragment);
        this.callback = callback;
    }

    public CharmListCallback getCallback() {
        return callback;
    }
}
