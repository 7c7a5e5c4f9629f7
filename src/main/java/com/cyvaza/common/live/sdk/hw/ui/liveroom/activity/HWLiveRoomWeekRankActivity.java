package com.cyvaza.common.live.sdk.hw.ui.liveroom.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.fragment.HWLiveRoomRankContributionFragment;

/**
 * An HW room's week contribution list (extra "roomUid", the room's anchor): its title bar, whose
 * colour the list sets as it scrolls, the list, and the rank figures below it, which an empty
 * list hides.
 */
public class HWLiveRoomWeekRankActivity extends ABUniversalActivity {

    private View titleBar;
    private View rankData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_live_room_rank_list_activity);
        titleBar = findViewById(R.id.hw_rank_title_bar);
        rankData = findViewById(R.id.hw_rank_current);
        ((android.widget.TextView) findViewById(R.id.hw_rank_title)).setText(getRankTitle());
        findViewById(R.id.hw_rank_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.hw_rank_container, createRankFragment()).commit();
        }
    }

    protected int getRankTitle() {
        return R.string.hw_live_ui_week_rank_title;
    }

    protected Fragment createRankFragment() {
        return new HWLiveRoomRankContributionFragment();
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    /** Shows the rank figures below the list, or (false, an empty list) hides them. */
    public void setRankDataVisible(boolean visible) {
        rankData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
