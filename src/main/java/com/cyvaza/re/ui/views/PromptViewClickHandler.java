package com.cyvaza.re.ui.views;

import android.view.View;

/** The desktop prompt's open button: hands the tap to the prompt's listener, if one is set. */
class PromptViewClickHandler implements View.OnClickListener {

    private final DesktopPromptView view;

    PromptViewClickHandler(DesktopPromptView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onClick(v);
        }
    }
}
