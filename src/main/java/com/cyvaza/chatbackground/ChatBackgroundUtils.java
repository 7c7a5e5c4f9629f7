package com.cyvaza.chatbackground;

/** {@link ChatBackgroundStore} under the name the chat group room uses. */
public class ChatBackgroundUtils extends ChatBackgroundStore {
}
