package com.cyvaza.live.sdk.base.ui.livestart.startview;

/** What a start page shows when the start is refused with a reason of its kind. */
public interface StartView {

    void show(String message);
}
