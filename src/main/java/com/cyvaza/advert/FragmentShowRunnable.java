package com.cyvaza.advert;

/** Shows the cached adverts of a location on a fragment's billboard ({@link ActivityShowRunnable}). */
class FragmentShowRunnable extends ActivityShowRunnable {

    FragmentShowRunnable(BillBoardLayout layout) {
        super(layout);
    }
}
