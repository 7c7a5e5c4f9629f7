package com.cyvaza.charm;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The sex filter's popup closed (a choice, a tap outside or back). The filter's banner button
 * keeps its look while the popup is open, so there is nothing to restore.
 */
public class DismissListener implements PopupWindow.OnDismissListener {

    public DismissListener(CharmActivity activity, View anchor) {
    }

    @Override
    public void onDismiss() {
    }
}
