package com.cyvaza.discover.behavior;

/** Told when the contacts permission asked for by the mystery singles page is granted. */
public interface ItemClickListener {

    void onContactPermissionGranted();
}
