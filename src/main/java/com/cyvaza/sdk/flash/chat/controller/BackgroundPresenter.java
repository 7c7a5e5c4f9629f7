package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** The page's background picture behind the start layer; stop() takes it away. */
public class BackgroundPresenter extends ChatPresenter {

    public BackgroundPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void stop() {
        View background = activity.findViewById(R.id.lib_fc_background);
        if (background != null) {
            background.setVisibility(View.GONE);
        }
    }
}
