package com.cyvaza.sdk.flash.chat.controller;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** The wait layer while the video joins, with the chats left. */
public class WaitPresenter extends ChatPresenter {

    public WaitPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    private TextView view() {
        return activity.findViewById(R.id.lib_fc_wait);
    }

    public void show() {
        refresh();
        view().setVisibility(View.VISIBLE);
    }

    public void hide() {
        view().setVisibility(View.GONE);
    }

    /** Gone at once (the network was lost). */
    public void dismiss() {
        hide();
    }

    public void refresh() {
        view().setText(activity.getString(R.string.lib_fc_wait, FlashSdk.getInstance().getConfig().getFreeNum()));
    }
}
