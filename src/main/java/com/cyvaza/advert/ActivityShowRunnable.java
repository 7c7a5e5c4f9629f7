package com.cyvaza.advert;

/**
 * Shows the cached adverts of a location on a billboard: an activity's, or as
 * {@link FragmentShowRunnable} a fragment's.
 */
class ActivityShowRunnable implements Runnable {

    private final BillBoardLayout layout;

    ActivityShowRunnable(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.adapter.notifyDataSetChanged();
        layout.startAutoScroll();
        layout.refreshIndicator();
    }
}
