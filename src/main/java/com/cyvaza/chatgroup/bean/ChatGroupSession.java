package com.cyvaza.chatgroup.bean;

import java.util.List;

/**
 * The room being entered: the list page sets it on a successful join, the room and its settings
 * page read it.
 */
public class ChatGroupSession {
    public static ChatGroupListItem currentGroup;
    public static ChatGroupListItem group;
    public static List<OptionData> topicOptions;
    public static List<OptionData> options;
}
