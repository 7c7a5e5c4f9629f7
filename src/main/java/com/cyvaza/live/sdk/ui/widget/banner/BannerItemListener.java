package com.cyvaza.live.sdk.ui.widget.banner;

import android.view.View;

/**
 * Told after the host when a banner element is tapped (the element and its index, as
 * {@link BannerClickListener}).
 */
public interface BannerItemListener {

    void onElementClick(View v, int index);
}
