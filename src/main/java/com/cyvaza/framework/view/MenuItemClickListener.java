package com.cyvaza.framework.view;

import android.view.View;

/**
 * An item of an open JY_ArcMenuView was tapped: the menu's listener hears the item and its
 * position (1 for the first item), the tapped item zooms out, the others shrink, and the menu
 * closes.
 */
class MenuItemClickListener implements View.OnClickListener {

    private final JY_ArcMenuView menu;
    private final View item;
    private final int position;

    MenuItemClickListener(JY_ArcMenuView menu, View item, int position) {
        this.menu = menu;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (menu.menuItemClickListener != null) {
            menu.menuItemClickListener.onItemClick(item, position);
        }
        menu.startItemAnimation(position - 1);
        menu.toggleStatus();
    }
}
