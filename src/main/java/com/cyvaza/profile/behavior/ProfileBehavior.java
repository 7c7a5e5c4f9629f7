package com.cyvaza.profile.behavior;

import android.content.Context;

/** A verified-certificate page whose share switch goes through the profile's AuthPresenter. */
public interface ProfileBehavior {

    Context getContext();

    /** The backend kept the share switch: the page keeps it too. */
    default void submitShare() {
        toggleShare();
    }

    /** The backend kept the share switch, under the name the verified identity page keeps it by. */
    default void toggleShare() {
    }

    /** The share switch was refused: the page shows it as it was. */
    default void onDataChanged() {
    }

    /** The page is set up (nothing by default). */
    default void onPageLoaded() {
    }
}
