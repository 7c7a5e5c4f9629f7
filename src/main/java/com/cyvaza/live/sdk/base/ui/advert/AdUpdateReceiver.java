package com.cyvaza.live.sdk.base.ui.advert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvaza.live.sdk.base.ui.advert.cache.AdvertCache;
import com.cyvaza.live.sdk.base.ui.advert.manager.AdvertCacheManager;

/**
 * The adverts were told to update (ACTION_UPDATE): the locations this billboard shows are asked for
 * again when it shows next.
 */
class AdUpdateReceiver extends BroadcastReceiver {

    private final LiveUIBaseBillBoardLayout layout;

    AdUpdateReceiver(LiveUIBaseBillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (int i = 0; i < layout.adverts.size(); i++) {
            AdvertCache cache = AdvertCacheManager.getCache(layout.adverts.get(i).location);
            if (cache != null) {
                cache.setNeedUpdate(true);
            }
        }
    }
}
