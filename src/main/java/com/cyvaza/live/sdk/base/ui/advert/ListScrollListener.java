package com.cyvaza.live.sdk.base.ui.advert;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The billboard came to rest on an advert: that advert's exposure is reported once.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {

    private final LiveUIBaseBillBoardLayout layout;

    public ListScrollListener(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layout.layoutManager == null) {
            return;
        }
        int index = layout.layoutManager.findFirstCompletelyVisibleItemPosition();
        if (index >= 0 && index < layout.adverts.size() && !layout.adverts.get(index).reported) {
            com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler.reportExposure(layout.adverts.get(index), layout.getContext());
            layout.adverts.get(index).reported = true;
        }
    }
}
