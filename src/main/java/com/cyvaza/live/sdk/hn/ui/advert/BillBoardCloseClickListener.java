package com.cyvaza.live.sdk.hn.ui.advert;

import com.cyvaza.live.sdk.base.ui.advert.CloseAreaClickListener;

/**
 * The HN billboard, its close area tapped: as the live billboard's {@link CloseAreaClickListener}.
 */
class BillBoardCloseClickListener extends CloseAreaClickListener {

    BillBoardCloseClickListener(LiveUIHNBillBoardLayout layout) {
        super(layout);
    }
}
