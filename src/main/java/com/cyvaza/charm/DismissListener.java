package com.cyvaza.charm;

import android.view.View;
import android.widget.PopupWindow;

/** The sex filter closed: its banner button is no longer marked as open. */
public class DismissListener implements PopupWindow.OnDismissListener {

    private final CharmActivity activity;
    private final View anchor;

    public DismissListener(CharmActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        if (anchor != null && !activity.isFinishing()) {
            anchor.setSelected(false);
        }
    }
}
