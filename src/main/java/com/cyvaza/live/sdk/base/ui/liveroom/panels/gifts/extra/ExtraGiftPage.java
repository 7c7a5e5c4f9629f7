package com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.extra;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.GiftInfo;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.gifts.GiftListPage;

import java.util.List;

/**
 * The extra tab of the gift panel: the gifts beyond the list that the room's answer gives
 * ("extra"), paid in diamonds.
 */
public class ExtraGiftPage extends GiftListPage {

    private RecyclerView grid;

    public ExtraGiftPage(LiveRoomBaseFragment fragment) {
        super(fragment, R.string.live_ui_base_gift_tab_extra);
    }

    @Override
    protected View createListView() {
        grid = createGrid();
        return grid;
    }

    @Override
    protected List<GiftInfo> getGifts() {
        return fragment.getRoomPresenter().getExtraGifts();
    }

    @Override
    protected void refreshList() {
        grid.getAdapter().notifyDataSetChanged();
    }
}
