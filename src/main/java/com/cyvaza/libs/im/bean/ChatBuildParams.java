package com.cyvaza.libs.im.bean;

/**
 * The chat page's jump parameters under the name the search rows build them.
 */
public class ChatBuildParams extends ChatJumpParams {

    private boolean preload;

    /** Whether the chat page loads its history before it opens (the search rows: no). */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }
}
