package com.cyvaza.sdk.im;

/**
 * 当前打开的单聊页面：是否打开、会话ID、会话来源、对方用户ID与平台。
 * The chat page's view model sets it while open and clears it when closed.
 */
public class ImChatState {

    private static final ImChatState INSTANCE = new ImChatState();

    public boolean hasOpen;
    public String currentConversationId = "";
    /** 会话来源，-1 表示没有打开的会话 */
    public int activeSource = -1;
    public String userId = "";
    /** 对方所在平台 */
    public String source = "";

    public static ImChatState getInstance() {
        return INSTANCE;
    }
}
