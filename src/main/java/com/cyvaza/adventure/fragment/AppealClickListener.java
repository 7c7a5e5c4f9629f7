package com.cyvaza.adventure.fragment;

import android.view.View;

/** The task page's "申诉" on a refused answer: the appeal is sent. */
class AppealClickListener implements View.OnClickListener {

    private final DoTaskFragment fragment;

    AppealClickListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.taskPresenter.appeal();
    }
}
