package com.cyvaza.chatgroup.behavior;

/** Told when leaving the group succeeded. */
public interface ChatGroupDetailResultListener {
    void onLeaveSuccess(String text);
}
