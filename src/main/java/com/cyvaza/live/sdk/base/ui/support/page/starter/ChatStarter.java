package com.cyvaza.live.sdk.base.ui.support.page.starter;

/**
 * The private chat with a user (the interaction records' name for
 * {@link com.cyvaza.live.sdk.base.ui.common.chat.launcher.ChatStarter}).
 */
public class ChatStarter extends com.cyvaza.live.sdk.base.ui.common.chat.launcher.ChatStarter {
}
