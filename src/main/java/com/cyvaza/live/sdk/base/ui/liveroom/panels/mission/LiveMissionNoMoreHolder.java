/*
 * Holds the footer row that LiveMissionAdapter appends after the last mission; it is created but
 * never bound, so its text comes from the layout.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.mission;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.base.ui.R;

public class LiveMissionNoMoreHolder extends RecyclerView.ViewHolder {

    public TextView noMoreTv;


    public LiveMissionNoMoreHolder(View itemView) {
        super(itemView);
        findViews();
    }

    private void findViews() {
        noMoreTv = itemView.findViewById(R.id.live_ui_base_mission_no_more_tv);
    }
}
