package com.cyvaza.youplus.im;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.youplus.im.factory.MessageFactory;
import com.cyvaza.gallery.config.GalleryState;

import java.util.ArrayList;

/** The picked picture is compressed and sent as a picture message. */
class GalleryCallback implements GalleryState.Listener {

    private final ChatActivity activity;

    GalleryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPickCompleted(ArrayList<PhotoItem> picked) {
        for (PhotoItem item : picked)
        {
            CIM_ChatFields fields = MessageFactory.createImageMessage(activity, activity.compressImage(item.getPath()), System.currentTimeMillis(), activity.getConversation()).getChatFields();
            activity.getConversation().addNewMessage(fields);
            activity.uploadMessage(fields);
        }
    }

    @Override
    public void onPickCanceled() {
    }
}
