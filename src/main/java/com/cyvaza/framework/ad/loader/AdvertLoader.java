package com.cyvaza.framework.ad.loader;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks the pages showing adverts to load them again for a location (the ad update broadcast that
 * their billboards hear); the ad stand-in serves none, so nothing shows.
 */
public class AdvertLoader {

    public void load(Fragment fragment, String adLocation) {
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent("com.cyvaza.re.action.ad.update");
        intent.putExtra("adLocation", adLocation);
        LocalBroadcastManager.getInstance(fragment.getContext()).sendBroadcast(intent);
    }
}
