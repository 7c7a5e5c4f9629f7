package com.cyvaza.live.sdk.base.ui.advert;

import android.view.View;

import com.cyvaza.live.sdk.base.ui.advert.cache.AdvertCache;
import com.cyvaza.live.sdk.base.ui.advert.manager.AdvertCacheManager;

/**
 * The billboard's close area was tapped: the billboard goes, and its location stays hidden.
 */
public class CloseAreaClickListener implements View.OnClickListener {

    private final LiveUIBaseBillBoardLayout layout;

    public CloseAreaClickListener(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        if (!layout.adverts.isEmpty()) {
            AdvertCache cache = AdvertCacheManager.getCache(layout.adverts.get(0).location);
            if (cache != null) {
                cache.setHidden(true);
            }
        }
        if (layout.statusListener != null) {
            layout.statusListener.statusHidden();
        }
    }
}
