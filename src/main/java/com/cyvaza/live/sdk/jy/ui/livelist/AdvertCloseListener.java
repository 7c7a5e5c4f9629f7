package com.cyvaza.live.sdk.jy.ui.livelist;

import androidx.fragment.app.Fragment;

import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;

/** The channel page's floating advert's close button hides the advert with its button (as the list page's). */
class AdvertCloseListener extends AdvertCloseClickListener {

    AdvertCloseListener(Fragment fragment, LiveUIBaseBillBoardLayout advertLayout) {
        super(fragment, advertLayout);
    }
}
