package com.cyvaza.chatgroup;

import android.view.View;

/** Closes the room's ad. */
class AdCloseListener implements View.OnClickListener {

    private final View adLayout;

    AdCloseListener(ChatGroupActivity activity, View adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onClick(View v) {
        adLayout.setVisibility(View.GONE);
    }
}
