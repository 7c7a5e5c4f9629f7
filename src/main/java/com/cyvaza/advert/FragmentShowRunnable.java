package com.cyvaza.advert;

/** Shows the cached adverts of a location on a fragment's billboard. */
class FragmentShowRunnable implements Runnable {

    private final BillBoardLayout layout;

    FragmentShowRunnable(BillBoardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.adapter.notifyDataSetChanged();
        layout.startAutoScroll();
        layout.refreshIndicator();
    }
}
