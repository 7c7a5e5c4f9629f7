package com.cyvaza.profile.activity;

/** The own photo page's delete prompt for its video confirmed: sent as type "video"; once kept the page drops its video page. */
class VideoDeleteListener extends PhotoDeleteListener {

    VideoDeleteListener(MyPhotoActivity activity, String pid) {
        super(activity, pid);
    }

    @Override
    String type() {
        return "video";
    }

    @Override
    void deleted(String pid) {
        activity.onPhotoRemoved();
    }
}
