/*
 * Shows a single banner image row in the live list, using the image URL from the item's banner.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveListItem;

public class LiveListHeaderViewHolder extends MageViewHolderForFragment<MageFragment, LiveListItem> {

    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_banner;

    private ImageView ivBanner;

    public LiveListHeaderViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Nothing is loaded when the item is null. Otherwise the banner URL goes to the inherited
        // loadImage together with ivBanner, which findViews must already have set.
        if (getData() != null) {
            loadImage(ivBanner, getData().getBanner().getImageUrl());
        }
    }

    @Override
    public void findViews() {
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
    }
}
