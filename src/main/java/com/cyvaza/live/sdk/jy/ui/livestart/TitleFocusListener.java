package com.cyvaza.live.sdk.jy.ui.livestart;

import android.view.View;

/** The title while it is written: the cursor at its end. */
class TitleFocusListener implements View.OnFocusChangeListener {

    private final JYLiveStartActivity activity;

    TitleFocusListener(JYLiveStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.titleEdit.setSelection(activity.titleEdit.getText().length());
        }
    }
}
