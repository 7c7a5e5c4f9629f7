package com.cyvaza.chatgroup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvaza.chatgroup.bean.message.ChatGroupMessage;
import com.cyvaza.chatgroup.bean.message.ChatGroupTextMessage;
import com.cyvaza.libs.framework.util.ProfileUtil;

/**
 * A long-pressed message's menu: "@TA" puts the sender's name in the input, "复制" copies a text's
 * words; the prop, dislike and gift items open the sender's page, where those live.
 */
class MessageMenuListener implements DialogInterface.OnClickListener {

    private final ChatGroupActivity activity;
    private final ChatGroupMessage message;

    MessageMenuListener(ChatGroupActivity activity, ChatGroupMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (message == null) {
            return;
        }
        if (which == 0) {
            activity.setBottomText("@" + message.getNickname() + " ");
        } else if (which == 3) {
            if (message instanceof ChatGroupTextMessage) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("text", ((ChatGroupTextMessage) message).getContent()));
            }
        } else {
            ProfileUtil.openProfile(activity, message.getUid(), "cyvaza");
        }
    }
}
