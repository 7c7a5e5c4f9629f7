package com.cyvaza.libs.im;

import android.content.Context;

import com.cyvaza.libs.im.bean.ChatJumpParams;

/**
 * {@link ChatRoomLauncher} under the name the search rows call: opens the chat page with a user.
 */
public class ChatLauncher extends ChatRoomLauncher {

    public static void startChat(Context context, ChatJumpParams params, String from) {
        openChatRoom(context, params, from);
    }
}
