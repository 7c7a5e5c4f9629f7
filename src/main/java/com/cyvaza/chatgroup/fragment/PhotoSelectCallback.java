package com.cyvaza.chatgroup.fragment;

import android.app.Activity;

import com.cyvaza.chatgroup.ChatGroupActivity;
import com.cyvaza.chatgroup.bean.message.ChatGroupImageMessage;
import com.cyvaza.gallery.picker.GalleryPicker;

import java.util.List;

/** Pictures picked for the room: each becomes a picture message (sent as its file is uploaded). */
class PhotoSelectCallback implements GalleryPicker.PhotoCallback {

    PhotoSelectCallback(ChatGroupExpandFragment.AdditionClickListener listener) {
    }

    @Override
    public void onPhotos(Activity host, List<String> paths) {
        ChatGroupActivity activity = (ChatGroupActivity) host;
        for (String path : paths) {
            ChatGroupImageMessage message = new ChatGroupImageMessage();
            message.initImage(activity, activity.chatGroup.groupId, 6, "", path);
            message.setImagePath(path);
            activity.addMessage(message);
        }
        activity.refreshMessages();
    }
}
