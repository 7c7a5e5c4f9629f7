package com.cyvaza.youplus.callbacks;

import org.json.JSONObject;

/**
 * What the youplus chat server asks the chat page to do: follow a jump, handle an operation, show
 * the prevent dialog or the prevent tool's state, or leave.
 */
public interface ChatActionCallback {

    void onJumpReceived(JSONObject data);

    void handleOperation(JSONObject data);

    void showPreventDialog(int state);

    void updatePressState(String text, int state);

    void onExit(String reason);
}
