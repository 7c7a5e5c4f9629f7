package com.cyvaza.chatbubble;

/** A bubble of the bubble page's list: its id, name and picture. */
public class ChatBubbleBean {
    public String id;
    public String name;
    public String imageUrl;
}
