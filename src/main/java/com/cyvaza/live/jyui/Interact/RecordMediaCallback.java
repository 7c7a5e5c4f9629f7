package com.cyvaza.live.jyui.Interact;

import syvelio.mage.media.MediaStateWatcher;
import syvelio.mage.media.model.MediaEvent;

/**
 * The interaction record page's media listener: a media event (a screenshot) taken on it is only
 * noted in the log, as the rank list screen does.
 */
class RecordMediaCallback implements MediaStateWatcher.Callback {

    private final JYInteractiveRecordActivity activity;

    RecordMediaCallback(JYInteractiveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaEvent(MediaEvent event) {
        android.util.Log.d("JYInteractiveRecord", "media event on " + activity.getLocalClassName());
    }
}
