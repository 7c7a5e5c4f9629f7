package com.cyvaza.live.sdk.hn.ui.advert;

import com.cyvaza.live.sdk.base.ui.advert.ListTouchListener;

/**
 * The HN billboard, a finger on it: as the live billboard's {@link ListTouchListener}.
 */
class BillBoardTouchListener extends ListTouchListener {

    BillBoardTouchListener(LiveUIHNBillBoardLayout layout) {
        super(layout);
    }
}
