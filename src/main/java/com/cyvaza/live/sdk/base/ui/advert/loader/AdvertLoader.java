package com.cyvaza.live.sdk.base.ui.advert.loader;

import androidx.fragment.app.Fragment;

/**
 * A live list's pop-up advert of a position. The host app's live adverts are off
 * ({@code LiveSdkManager.isAdvertDisabled}): an ad, so none is loaded or shown.
 */
public class AdvertLoader {

    public void loadAdvert(Fragment fragment, String positionId) {
    }

    /** {@link #loadAdvert}, under the name the JY channel page calls. */
    public void load(Fragment fragment, String positionId) {
        loadAdvert(fragment, positionId);
    }
}
