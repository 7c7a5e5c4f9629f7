package com.cyvaza.adventure.release.fragment;

import android.content.DialogInterface;

/** The seek form's "sending" dialog closed: the page stops waiting. */
class SeekModeListener implements DialogInterface.OnClickListener {

    private final ReleaseSeekRewardFragment fragment;

    SeekModeListener(ReleaseSeekRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.dismissLoading3();
    }
}
