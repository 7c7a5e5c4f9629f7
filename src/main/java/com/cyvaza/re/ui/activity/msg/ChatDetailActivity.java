package com.cyvaza.re.ui.activity.msg;

import com.cyvaza.libs.im.chatdetail.JYChatRoomActivity;

/**
 * Part re's chat page (route 122000 of J_Application's table): the program's chat page
 * ({@link JYChatRoomActivity}, route "JY_ChatDetail"), which reads the other user from the "uid" extra.
 */
public class ChatDetailActivity extends JYChatRoomActivity {
}
