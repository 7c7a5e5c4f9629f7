package com.cyvaza.live.sdk.hn.ui.advert.presenter;

import com.cyvaza.live.sdk.base.ui.advert.listener.AdvertLoadListener;
import com.cyvaza.live.sdk.base.ui.advert.service.AdvertLoader2;

/**
 * The HN billboard's loader: the live billboard's ({@link AdvertLoader2}), asked for an event's
 * advert position.
 */
public class BillBoardPresenter extends AdvertLoader2 {

    public BillBoardPresenter(AdvertLoadListener listener) {
        super(listener);
    }
}
