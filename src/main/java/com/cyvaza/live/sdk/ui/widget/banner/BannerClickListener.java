package com.cyvaza.live.sdk.ui.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * The page that hosts a top banner: its context, and a banner element tapped (the element and its
 * index: 0 left image, 1 second left image, 2 title, 3 second right image, 4 right image, 5 left
 * text, 6 right text, 8 image title).
 */
public interface BannerClickListener {

    Context getContext();

    /** A page takes the tap under this name or {@link #onBannerItemClick}. */
    default void onBannerClick(View v, int index) {
    }

    default void onBannerItemClick(View v, int index) {
    }

    /** The banner presenters' call: handed to the page under either name. */
    default void onBannerElementClick(View v, int index) {
        onBannerClick(v, index);
        onBannerItemClick(v, index);
    }
}
