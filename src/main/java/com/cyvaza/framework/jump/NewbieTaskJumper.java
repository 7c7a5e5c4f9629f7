package com.cyvaza.framework.jump;

import com.cyvaza.utils.ActionDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs the jump a layer button asks for: its code as the action ("go") with its link, from its page. */
public final class NewbieTaskJumper {

    private NewbieTaskJumper() {
    }

    public static void jump(ChatInfo chatInfo) {
        if (chatInfo.getActivity() == null) {
            return;
        }
        try {
            ActionDispatcher.dispatch(chatInfo.getActivity(), new JSONObject().put("go", chatInfo.getCode())
                    .put("link", chatInfo.getData() == null ? "" : chatInfo.getData()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
