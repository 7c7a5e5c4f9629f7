/*
 * Lists background music for the anchor's music dialog in a RecyclerView. It takes both the row
 * count and each row's item from the BackgroundMusicManager singleton rather than from a list of
 * its own. Each row holder gets a reference back to this adapter, so a tap can call selectMusic,
 * which passes the chosen item on to the dialog given at construction.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.LiveAnchorBackgroundMusicDialog;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.manager.BackgroundMusicManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.model.BackgroundMusicItem;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.viewholders.LiveAnchorBackGroundMusicHolder;

/**
 * 直播间：背景音乐列表适配器
 */

public class LiveBackGroundMusicAdapter extends MageAdapterForActivity<MageActivity> {

    private LiveAnchorBackgroundMusicDialog dialog;

    public LiveBackGroundMusicAdapter(@NonNull Activity activity, LiveAnchorBackgroundMusicDialog dialog) {
        super(activity);
        this.dialog = dialog;
    }

    /**
     * 选中音乐
     *
     * @param item 被选中的音乐
     */
    public void selectMusic(BackgroundMusicItem item) {
        // The row holder calls this only when the tapped item's URL passes URLUtil.isValidUrl.
        dialog.notifyMusicSelected(item);
    }

    @Override
    public int getItemCount() {
        // This is read live from the shared manager on every call; no copy of the list is kept
        // here.
        return BackgroundMusicManager.getInstance().getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LiveAnchorBackGroundMusicHolder) holder).setData(BackgroundMusicManager.getInstance().getItem(position));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, LiveAnchorBackGroundMusicHolder.LAYOUT_ID);
        // Passing this adapter lets the holder's click handler call selectMusic and
        // notifyDataSetChanged on it.
        return new LiveAnchorBackGroundMusicHolder(activity, itemView, this);
    }
}
