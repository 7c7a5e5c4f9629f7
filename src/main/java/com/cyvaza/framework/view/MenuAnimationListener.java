package com.cyvaza.framework.view;

import android.view.View;
import android.view.animation.Animation;

/** An item of a JY_ArcMenuView has moved: once the menu is closed, the item is hidden. */
class MenuAnimationListener implements Animation.AnimationListener {

    private final JY_ArcMenuView menu;
    private final View item;

    MenuAnimationListener(JY_ArcMenuView menu, View item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!menu.isOpen()) {
            item.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
