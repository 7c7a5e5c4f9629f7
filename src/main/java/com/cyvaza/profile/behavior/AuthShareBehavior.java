package com.cyvaza.profile.behavior;

import android.content.Context;

/** A verified page whose share switch is sent (AuthSharePresenter): the page, and the switch the backend kept. */
public interface AuthShareBehavior {

    Context getContext();

    void onUpdateSuccess();
}
