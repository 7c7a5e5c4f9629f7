/*
 * Shows a banner image row. findViews caches the image view, and loadData loads the item's banner
 * image URL into it through the inherited loadImage.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.livelist.model.RoomItem;
import com.cyvaza.live.sdk.jy.ui.R;

public class LiveListHeaderViewHolder extends MageViewHolderForFragment<MageFragment, RoomItem> {

    /**
     * 绑定布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_item_live_banner;

    //视图
    private ImageView ivBanner;

    public LiveListHeaderViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        ivBanner = (ImageView) findViewById(R.id.iv_banner);
    }

    @Override
    public void loadData() {
        // Only the item itself is null-checked. A non-null item must carry a non-null banner,
        // because getBanner() is dereferenced directly. A null item leaves the earlier image in
        // place.
        if (getData() != null) {
            loadImage(ivBanner, getData().getBanner().getImageUrl());
        }
    }
}
