/*
 * View holder typed for MatchItem data in the match panel that uses the plain match panel row
 * layout. Both findViews and loadData have empty bodies, so binding leaves the inflated layout
 * exactly as it was inflated.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.bean.MatchItem;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;

/**
 * 直播间面板-红娘连麦面板的主播item的ViewHodler
 */
public class LiveMatchPanelItemViewHolder extends MageViewHolderForFragment<HNLiveMatchPanelBaseFragment, MatchItem> {

    /**
     * A different layout from the matchroom row used by the other match holders.
     */
    public static final int LAYOUT_ID = R.layout.live_hn_matchmaker_panel_item;

    public LiveMatchPanelItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

    }


    @Override
    public void loadData() {

    }
}
