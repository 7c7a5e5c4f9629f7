package com.cyvaza.chatbubble.behavior;

import org.json.JSONObject;

/** Opens the page that an answer's link names (a bubble not free to use). */
public interface ChatBubbleJumpListener {

    void handleJumpAction(JSONObject object);
}
