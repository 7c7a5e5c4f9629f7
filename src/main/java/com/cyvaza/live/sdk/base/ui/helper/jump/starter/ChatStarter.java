package com.cyvaza.live.sdk.base.ui.helper.jump.starter;

/**
 * The private chat with a user (the guard rank's name for
 * {@link com.cyvaza.live.sdk.base.ui.common.chat.launcher.ChatStarter}).
 */
public class ChatStarter extends com.cyvaza.live.sdk.base.ui.common.chat.launcher.ChatStarter {
}
