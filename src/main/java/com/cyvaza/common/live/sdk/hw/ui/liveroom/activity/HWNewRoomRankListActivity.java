package com.cyvaza.common.live.sdk.hw.ui.liveroom.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWNewRankModuleFragment;
import com.cyvaza.live.protocol.model.LiveUser;

/**
 * An HW room's rank list with its day and week pages (extra "roomUid", the room's anchor); below
 * them the anchor's own figure on the page shown.
 */
public class HWNewRoomRankListActivity extends HWLiveRoomWeekRankActivity {

    @Override
    protected int getRankTitle() {
        return R.string.hw_live_ui_rank_title;
    }

    @Override
    protected Fragment createRankFragment() {
        HWNewRankModuleFragment fragment = new HWNewRankModuleFragment();
        Bundle arguments = new Bundle();
        arguments.putString("roomUid", JumpParams.getString("roomUid", getIntent()));
        arguments.putInt("moduleType", 1);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The room's anchor and the diamonds given to them on the page shown. */
    public void updateCurrentRankInfo(LiveUser anchor, long rankValue) {
        ((TextView) findViewById(R.id.hw_rank_current)).setText(
                getString(R.string.hw_live_ui_rank_current, anchor.getNickName(), rankValue));
    }
}
