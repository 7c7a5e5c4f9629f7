package com.cyvaza.chatbubble;

/** The bubble a message carries in its ext: its id ({@code bubbleId}) and that bubble's files. */
public class AuthResultHandler extends ChatBubbleSelection {
    public String bubbleId = "";
}
