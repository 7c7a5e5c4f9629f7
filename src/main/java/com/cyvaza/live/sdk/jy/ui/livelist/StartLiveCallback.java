package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Intent;
import android.view.View;

import syvelio.mage.jump.IntentHelper;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.jy.ui.livestart.JYLiveStartActivity;

/** The list's start button: a visitor logs in, a user opens the start page (as the channel pages' button). */
class StartLiveCallback implements View.OnClickListener {

    private final LiveRoomListFragment fragment;

    StartLiveCallback(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LiveSdkManager.getInstance().getHostCallback().onEvent(fragment.getContext(), "Livemain_botton", "", "");
        if (LiveSdkManager.getInstance().isVisitor()) {
            LiveSdkManager.getInstance().getEntryHelper().toLogin(fragment.getActivity());
        } else {
            Intent intent = new Intent(fragment.getActivity(), JYLiveStartActivity.class);
            intent.putExtra("location", IntentHelper.getString("location", fragment.getActivity().getIntent()));
            intent.putExtra("orderSource", fragment.orderSource);
            fragment.startActivity(intent);
        }
    }
}
