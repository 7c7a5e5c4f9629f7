package com.cyvaza.adventure.release.fragment;

import com.cyvaza.adventure.bean.RewardContentBean;
import com.cyvaza.adventure.manager.ImageListManager;
import com.cyvaza.adventure.manager.ReleaseTaskStore;
import com.cyvaza.gallery.bean.PhotoItem;
import com.cyvaza.gallery.listener.MediaSelectListener;

import java.util.List;

/** Media picked for the seek form: photos added to its grid (up to nine), or the one video. */
class MediaSelectCallback implements MediaSelectListener {

    private final ReleaseSeekRewardFragment fragment;

    MediaSelectCallback(ReleaseSeekRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMediaSelected(List<String> paths, boolean video) {
        if (video && !paths.isEmpty()) {
            RewardContentBean content = new RewardContentBean();
            content.setVideoPath(paths.get(0));
            ReleaseTaskStore.getInstance().clear();
            ReleaseTaskStore.getInstance().add(content);
        } else {
            for (String path : paths) {
                if (ImageListManager.getInstance().size() < 9) {
                    PhotoItem photo = new PhotoItem();
                    photo.setPath(path);
                    ImageListManager.getInstance().add(photo);
                }
            }
        }
        fragment.refreshMedia();
    }
}
