package com.cyvaza.profile.behavior;

import android.content.Context;

/** A verified-certificate page whose share switch goes through the profile's AuthPresenter. */
public interface ProfileBehavior {

    Context getContext();

    /** The backend kept the share switch: the page keeps it too. */
    void submitShare();

    void onDataChanged();
}
