package com.cyvaza.truewords.fragment.shake;

import android.view.View;

/**
 * The shake page's message entry: shows the next question that a shake brought and was not shown.
 */
public class ShakeMsgClickListener implements View.OnClickListener {

    private final ShakeFragment fragment;

    public ShakeMsgClickListener(ShakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showNextDialogData(true);
    }
}
