package com.cyvaza.libs.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

/**
 * Opens the chat room (JYChatRoomActivity) with a user, putting the extras it reads: uid,
 * platform, userName, userAvatar and isFromOtherInfo, and the page the chat is opened from.
 */
public class ChatRoomLauncher {

    public static final String EXTRA_FROM = "from";

    public static void openChatRoom(Fragment fragment, ChatJumpParams params, String from) {
        if (fragment != null && fragment.getActivity() != null) {
            fragment.startActivity(createIntent(fragment.getActivity(), params, from));
        }
    }

    public static void openChatRoom(Context context, ChatJumpParams params, String from) {
        if (context != null) {
            Intent intent = createIntent(context, params, from);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openChatRoomFromActivity(Activity activity, ChatJumpParams params, String from) {
        openChatRoom(activity, params, from);
    }

    public static void launch(Fragment fragment, ChatJumpParams params, String from) {
        openChatRoom(fragment, params, from);
    }

    /** Opens the chat of a conversation in the message list. */
    public static void openChatRoom(Fragment fragment, ConversationEntity conversation) {
        ChatJumpParams params = new ChatJumpParams();
        params.setUserId(conversation.userId);
        params.setPlatform(conversation.platform);
        params.setUserName(conversation.userName);
        params.setUserAvatar(conversation.avatarUrl);
        openChatRoom(fragment, params, "");
    }

    static Intent createIntent(Context context, ChatJumpParams params, String from) {
        Intent intent = new Intent(context, JYChatRoomActivity.class);
        intent.putExtra("uid", params.getUserId());
        intent.putExtra("platform", params.getPlatform());
        intent.putExtra("userName", params.getUserName());
        intent.putExtra("userAvatar", params.getUserAvatar());
        intent.putExtra("isFromOtherInfo", params.isFromOtherInfo());
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }
}
