package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;

/** The create-room button: a visitor logs in first; others open the HN start page. */
class CreateLiveRoomClickListener implements View.OnClickListener {

    private final Fragment fragment;

    CreateLiveRoomClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (LiveSdkManager.getInstance().isVisitor()) {
            LiveSdkManager.getInstance().getRouter().toLogin(fragment.getActivity());
            return;
        }
        fragment.startActivity(new Intent().setClassName(fragment.requireContext(),
                "com.cyvaza.live.sdk.hn.ui.hnlivestart.HNLiveStartActivity"));
    }
}
