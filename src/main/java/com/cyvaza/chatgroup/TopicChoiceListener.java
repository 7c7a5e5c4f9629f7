package com.cyvaza.chatgroup;

import android.content.DialogInterface;

/** A topic option picked in the room's first prompt: it becomes the selected option. */
class TopicChoiceListener implements DialogInterface.OnClickListener {

    private final ChatGroupActivity activity;

    TopicChoiceListener(ChatGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedTopicId = activity.options.get(which).label;
        activity.updateOptionSelection();
        dialog.dismiss();
    }
}
