package com.cyvaza.live.sdk.ui.widget.banner;

import android.view.View;

/**
 * Told after the host when a banner element is tapped (the element and its index, as
 * {@link BannerClickListener}); the web page's listener takes it as {@link #onItemClick}.
 */
public interface BannerItemListener {

    void onItemClick(View v, int index);

    default void onElementClick(View v, int index) {
        onItemClick(v, index);
    }
}
