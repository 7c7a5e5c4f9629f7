/*
 * Binds one background-music row and handles picking it. loadData draws the row from its item's
 * selected flag, while onClick moves the single selection. The static
 * BackgroundMusicManager.selectedPosition is shared by every holder and names the selected row.
 * The picked item goes to the adapter, or the audio player is stopped, and then the adapter
 * redraws every row.
 */
package com.cyvaza.live.sdk.ui.livestart.viewholders;

import android.app.Activity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livestart.adapter.BackgroundMusicAdapter;
import com.cyvaza.live.sdk.ui.livestart.model.BackgroundMusicItem;
import com.cyvaza.live.sdk.ui.livestart.manager.BackgroundMusicManager;

public class LiveAnchorBackGroundMusicHolder extends MageViewHolderForActivity<MageActivity, BackgroundMusicItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_live_anchor_bacground_music_item;

    //音乐名称
    private TextView tvBackGroundMusicItem;
    //对号图片
    private ImageView iv_BackGroundMusicSelected;

    /**
     * Kept so a click can report the picked item and refresh the whole list.
     */
    private BackgroundMusicAdapter adapter;

    public LiveAnchorBackGroundMusicHolder(Activity activity, View itemView, BackgroundMusicAdapter adapter) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void loadData() {
        tvBackGroundMusicItem.setText(getData().getName());

        // A selected row shows the check image and the highlight colour. Other rows use GONE, so
        // the image takes no space.
        if (getData().isSelected()) {
            iv_BackGroundMusicSelected.setVisibility(View.VISIBLE);
            tvBackGroundMusicItem.setTextColor(getActivity().getResources().getColor(R.color.live_ui_color_fc6e27));
        } else {
            tvBackGroundMusicItem.setTextColor(getActivity().getResources().getColor(R.color.live_ui_color_333333));
            iv_BackGroundMusicSelected.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        iv_BackGroundMusicSelected = (ImageView) findViewById(R.id.live_ui_live_anchor_bacground_music_item_selected_img);
        tvBackGroundMusicItem = (TextView) findViewById(R.id.live_ui_live_anchor_bacground_music_item_name);
        // The whole row takes the click, not just the text.
        getItemView().setOnClickListener(this);
    }

    /**
     * 音乐选择点击
     */
    @Override
    public void onClick(View v) {
        // A negative position means no row was selected, so there is nothing to clear. Clearing
        // comes before the new selection, so clicking the same row again still leaves it selected.
        if (BackgroundMusicManager.selectedPosition >= 0) {
            ((BackgroundMusicItem) BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition)).setSelected(false);
        }

        BackgroundMusicManager.selectedPosition = getPosition();

        // If the item's URL is not a valid URL, there is nothing to play, so any music already
        // playing is stopped.
        if (URLUtil.isValidUrl(((BackgroundMusicItem) BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition)).getUrl())) {
            adapter.onMusicSelected((BackgroundMusicItem) BackgroundMusicManager.getInstance().getItem(BackgroundMusicManager.selectedPosition));
        } else {
            syvelio.mage.audio.AudioPlayer.getInstance(getActivity()).stop();
        }

        getData().setSelected(true);

        // Redrawing all rows is what removes the check mark from the previously selected row.
        adapter.notifyDataChanged();
    }

}
