package com.cyvaza.live.sdk.hn.ui.advert;

import com.cyvaza.live.sdk.base.ui.advert.ListScrollListener;

/**
 * The HN billboard, its list at rest: as the live billboard's {@link ListScrollListener}.
 */
class BillBoardScrollListener extends ListScrollListener {

    BillBoardScrollListener(LiveUIHNBillBoardLayout layout) {
        super(layout);
    }
}
