package com.cyvaza.sdk.flash.chat.presenter.gift;

import android.view.View;

/** One tab of the flash chat's gift panel: its view and title; load() fetches its gifts as the panel shows. */
public abstract class GiftPage {

    public abstract View getView();

    public abstract CharSequence getTitle();

    public abstract void load();
}
