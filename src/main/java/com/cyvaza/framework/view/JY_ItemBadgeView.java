package com.cyvaza.framework.view;

import android.content.Context;
import android.view.View;

import com.cyvaza.re.ui.views.ItemBadgeView;

/** The unread badge (a red dot or count) pinned to a target view's corner. */
public class JY_ItemBadgeView extends ItemBadgeView {

    public JY_ItemBadgeView(Context context, View target) {
        super(context, target);
    }

    /** 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre; used at the next show. */
    public void setBadgePosition(int position) {
        setPosition(position);
    }
}
