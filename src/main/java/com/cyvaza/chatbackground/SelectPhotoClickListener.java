package com.cyvaza.chatbackground;

import android.app.Activity;
import android.view.View;

import com.cyvaza.gallery.picker.GalleryPicker;

import java.util.List;

/**
 * "From the albums": one picture picked becomes the group rooms' background; no offered
 * background stays marked (selected id "-1").
 */
class SelectPhotoClickListener implements View.OnClickListener, GalleryPicker.PhotoCallback {
    private final ChatBackgroundActivity activity;

    SelectPhotoClickListener(ChatBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryPicker.create().setMaxCount(1).pickPhotos(activity, this);
    }

    @Override
    public void onPhotos(Activity host, List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        ChatBackgroundStore.saveBackground(host, ChatBackgroundStore.GROUP, paths.get(0));
        ChatBackgroundStore.saveSelectedBackground(host, ChatBackgroundStore.GROUP, "-1");
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
