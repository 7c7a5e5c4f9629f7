package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * The image advert's page went to the back or came to the front: its gif (when it shows one) stops
 * or plays on.
 */
class ImageHolderClickListener extends ActivityCallback {

    private final LiveUIImageViewHolderForActivity holder;

    ImageHolderClickListener(LiveUIImageViewHolderForActivity holder) {
        this.holder = holder;
    }

    @Override
    public void onResume() {
        if (holder.gifDrawable != null) {
            holder.gifDrawable.start();
        }
    }

    @Override
    public void onPause() {
        if (holder.gifDrawable != null) {
            holder.gifDrawable.stop();
        }
    }
}
