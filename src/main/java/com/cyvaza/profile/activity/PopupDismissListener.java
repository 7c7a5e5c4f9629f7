package com.cyvaza.profile.activity;

import android.view.View;
import android.widget.PopupWindow;

/** The more menu closed: its anchor (the toolbar) is shown unpressed again. */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final BaiheProfileActivity activity;
    private final View anchor;

    PopupDismissListener(BaiheProfileActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setPressed(false);
    }
}
