package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.viewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.GiftListPage;

import java.util.List;

/**
 * The viewers' tab of the gift panel (a viewer's panel only): the gifts the room's answer lists for
 * its viewers ("viewer"), paid in diamonds.
 */
public class ViewerGiftPage extends GiftListPage {

    private RecyclerView grid;

    public ViewerGiftPage(LiveRoomBaseFragment fragment) {
        super(fragment, R.string.live_ui_base_gift_tab_viewer);
    }

    @Override
    protected View createListView() {
        grid = createGrid();
        return grid;
    }

    @Override
    protected List<GiftInfo> getGifts() {
        return fragment.getRoomPresenter().getViewerGifts();
    }

    @Override
    protected void refreshList() {
        grid.getAdapter().notifyDataSetChanged();
    }
}
