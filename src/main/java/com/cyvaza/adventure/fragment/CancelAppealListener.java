package com.cyvaza.adventure.fragment;

import android.view.View;

/** The task page's "取消申诉": the appeal is withdrawn. */
class CancelAppealListener implements View.OnClickListener {

    private final DoTaskFragment fragment;

    CancelAppealListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.taskPresenter.cancelAppeal();
    }
}
