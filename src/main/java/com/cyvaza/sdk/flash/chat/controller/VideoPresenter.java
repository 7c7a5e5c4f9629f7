package com.cyvaza.sdk.flash.chat.controller;

import android.widget.TextView;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.bean.FCConfigBean;

/**
 * The chat's bar over the video: the chats left and the hang-up button (while matching it stops
 * the matching; with a user it ends the chat, which opens the end page).
 */
public class VideoPresenter extends ChatPresenter {

    private TextView remainView;

    public VideoPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
    }

    public void init() {
        activity.findViewById(R.id.lib_fc_video_panel).bringToFront();
        remainView = activity.findViewById(R.id.lib_fc_remain);
        activity.findViewById(R.id.lib_fc_hang_up).setOnClickListener(v -> {
            if (manager.getState() == FCPresenterManager.STATE_MATCHING) {
                manager.getRoomManager().leaveRoom(manager.getRoomId());
                manager.onCallEnded();
            } else {
                manager.onDisconnected(true);
            }
        });
        refresh();
    }

    public void refresh() {
        if (remainView == null) {
            return;
        }
        FCConfigBean config = FlashSdk.getInstance().getConfig();
        remainView.setText(activity.getString(R.string.lib_fc_chats_left, config.getFreeNum(), config.getPayNum()));
    }
}
