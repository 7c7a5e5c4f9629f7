/*
 * Draws one background music row and handles taps on it. Selection is tracked in two places that
 * onClick keeps in step: the static BackgroundMusicManager.selectedPosition and each item's
 * selected flag. After a tap the adapter redraws every row. Each row then reads its item's flag in
 * loadData to show or hide the check image and pick the text colour.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.viewholders;

import android.app.Activity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.audio.AudioPlayer;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.adapter.LiveBackGroundMusicAdapter;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.manager.BackgroundMusicManager;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.model.BackgroundMusicItem;

/**
 * 直播间：背景音乐列表ViewHolder
 */

public class LiveAnchorBackGroundMusicHolder extends MageViewHolderForActivity<MageActivity, BackgroundMusicItem> implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.live_ui_base_live_anchor_bacground_music_item;

    private ImageView iv_BackGroundMusicSelected;
    private TextView tvBackGroundMusicItem;

    private LiveBackGroundMusicAdapter adapter;

    public LiveAnchorBackGroundMusicHolder(Activity activity, View itemView, LiveBackGroundMusicAdapter adapter) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        iv_BackGroundMusicSelected = (ImageView) findViewById(R.id.live_ui_base_live_anchor_bacground_music_item_selected_img);
        tvBackGroundMusicItem = (TextView) findViewById(R.id.live_ui_base_live_anchor_bacground_music_item_name);

        // The listener is on the whole row view, so a tap anywhere in the row selects it.
        getItemView().setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvBackGroundMusicItem.setText(getData().getName());
        // Both branches set the visibility and the colour, because a recycled holder keeps
        // whatever the previous row left behind.
        if (getData().isSelected()) {
            iv_BackGroundMusicSelected.setVisibility(View.VISIBLE);
            tvBackGroundMusicItem.setTextColor(LiveSdkManager.getInstance().getThemeColor());
        } else {
            tvBackGroundMusicItem.setTextColor(getActivity().getResources().getColor(R.color.live_ui_base_color_333333));
            iv_BackGroundMusicSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A negative selectedPosition means nothing was selected before, so there is no earlier
        // item to clear.
        if (BackgroundMusicManager.selectedPosition >= 0) {
            BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition).setSelected(false);
        }
        BackgroundMusicManager.selectedPosition = getPosition();
        // If the item's URL is not a valid URL, playback is stopped instead of selecting music.
        // The row is still marked selected below.
        if (URLUtil.isValidUrl(BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition).getUrl()))
            adapter.selectMusic(BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition));
        else
            AudioPlayer.getInstance(getActivity()).stop();
        getData().setSelected(true);
        // Redraws every row, so the old row loses its check mark and the new one gains it.
        adapter.notifyDataSetChanged();
    }
}
