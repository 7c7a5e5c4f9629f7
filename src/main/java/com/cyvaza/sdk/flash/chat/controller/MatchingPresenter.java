package com.cyvaza.sdk.flash.chat.controller;

import android.widget.TextView;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;

/** The start layer: the chats left and the button that starts matching. */
public class MatchingPresenter extends ChatPresenter {

    private TextView countView;

    public MatchingPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void init() {
        countView = activity.findViewById(R.id.lib_fc_free_count);
        activity.findViewById(R.id.lib_fc_start_match).setOnClickListener(v -> {
            manager.isChangingUser = false;
            manager.startMatching();
        });
    }

    /** Back at the start layer after a chat: the counts as they stand. */
    public void reset() {
        updateFreeCount();
    }

    /** Shows the free and paid chats left (the config's). */
    public void updateFreeCount() {
        if (countView == null) {
            return;
        }
        FCConfigBean config = FlashSdk.getInstance().getConfig();
        countView.setText(activity.getString(R.string.lib_fc_chats_left, config.getFreeNum(), config.getPayNum()));
    }
}
