package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * The image advert's fragment went to the back or came to the front: its gif (when it shows one) stops
 * or plays on.
 */
class FragmentImageHolderClickListener extends ActivityCallback {

    private final LiveUIImageViewHolderForFragment holder;

    FragmentImageHolderClickListener(LiveUIImageViewHolderForFragment holder) {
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
