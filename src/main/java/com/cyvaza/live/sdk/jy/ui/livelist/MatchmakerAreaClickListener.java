package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Intent;
import android.view.View;

/** The header's matchmaker area (the users on the matchmakers' mics) opens the matchmakers' rooms. */
class MatchmakerAreaClickListener implements View.OnClickListener {

    private final LiveRoomListFragment fragment;

    MatchmakerAreaClickListener(LiveRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), LiveMatchMakerListActivity.class));
    }
}
