package com.cyvaza.wish;

import com.cyvaza.wish.bean.WishBean;
import com.cyvaza.wish.widget.WishShowView;

import java.util.List;

import syvelio.mage.jump.launcher.ActivityLauncher;

/**
 * A tapped wish of the wish page opens the reply page for a wish of its type.
 */
class WishShowListener implements WishShowView.OnWishClickListener {

    private final WishActivity activity;
    private final List<WishBean> wishBeans;

    WishShowListener(WishActivity activity, List<WishBean> wishBeans) {
        this.activity = activity;
        this.wishBeans = wishBeans;
    }

    @Override
    public void onWishClick(int position) {
        ActivityLauncher.of(WishReplyActivity.class)
                .putExtra("type", wishBeans.get(position).wishType)
                .start(activity);
    }
}
