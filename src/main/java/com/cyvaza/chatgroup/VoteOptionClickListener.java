package com.cyvaza.chatgroup;

import android.content.DialogInterface;

/** A topic option picked on the settings page: it becomes the user's side. */
class VoteOptionClickListener implements DialogInterface.OnClickListener {

    private final ChatGroupSettingActivity activity;

    VoteOptionClickListener(ChatGroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.selectedOption = activity.optionList.get(which).label;
        activity.confirmSelection();
    }
}
