package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** A gift the other side sent, shown over the video. */
public class GiftPresenter extends ChatPresenter {

    public GiftPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void showGift(String content) {
        TextView view = activity.findViewById(R.id.lib_fc_gift_show);
        view.setText(content);
        view.setVisibility(View.VISIBLE);
    }
}
