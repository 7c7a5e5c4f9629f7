package com.cyvaza.sdk.flash.chat.controller;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** The "next" button: leaves the matched user and matches another. */
public class SearchPresenter extends ChatPresenter {

    public SearchPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void init() {
        activity.findViewById(R.id.lib_fc_next).setOnClickListener(v -> {
            int state = manager.getState();
            if (state == FCPresenterManager.STATE_CONNECTED || state == FCPresenterManager.STATE_JOINING
                    || state == FCPresenterManager.STATE_VIDEO) {
                manager.onUserChanged();
            }
        });
    }
}
