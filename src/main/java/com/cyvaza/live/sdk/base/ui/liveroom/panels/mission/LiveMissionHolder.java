/*
 * Caches the child views of one mission row so the adapter can set text, icons, visibility and
 * progress without searching the view tree on every bind. The fields are public and are written
 * directly by the adapter.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.mission;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.widget.LiveUIBaseWaveView;

public class LiveMissionHolder extends RecyclerView.ViewHolder {

    public TextView contentTv;
    public TextView timeTv;
    public TextView giftCountTv;
    public ImageView giftIv;
    public RelativeLayout timeLayout;
    public RelativeLayout giftLayout;
    public Handler handler;
    public LiveUIBaseWaveView progressView;

    public LiveMissionHolder(View itemView) {
        super(itemView);
        findViews();
    }

    /**
     * Called once from the constructor. Each id must exist in the inflated mission layout;
     * otherwise the matching field stays null and the adapter's first use of it throws.
     */
    public void findViews() {
        contentTv = itemView.findViewById(R.id.live_ui_base_mission_content_tv);
        timeTv = itemView.findViewById(R.id.live_ui_base_mission_time_tv);

        giftIv = itemView.findViewById(R.id.live_ui_base_mission_gift_iv);
        giftCountTv = itemView.findViewById(R.id.live_ui_base_mission_gift_count);

        timeLayout = itemView.findViewById(R.id.live_ui_base_mission_time_ll);
        giftLayout = itemView.findViewById(R.id.live_ui_base_mission_gift_ll);
        progressView = itemView.findViewById(R.id.live_ui_base_progress);
    }
}
