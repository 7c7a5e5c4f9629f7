package com.cyvaza.re.ui.fragment;

/** The list base's ad update receiver ({@link AdUpdateReceiver}) on its ad bar. */
class GiftActionReceiver extends AdUpdateReceiver {

    GiftActionReceiver(AbsRefreshRecyclerViewFragment fragment) {
        super(fragment.adLayout);
    }
}
