package com.cyvaza.adventure.fragment;

import android.view.View;

/** The task page's "查看申诉结果": the server's word on the appeal. */
class ViewAppealResultListener implements View.OnClickListener {

    private final DoTaskFragment fragment;

    ViewAppealResultListener(DoTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showMessage(fragment.task.getStatusMsg());
    }
}
