package com.cyvaza.live.jyui.Interact.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * An empty record list's button: back to the live list that opened the records, to go live or
 * find an anchor there; the empty lists' buttons are this under their own names.
 */
class BackToListClickListener implements View.OnClickListener {

    private final Fragment fragment;

    BackToListClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
