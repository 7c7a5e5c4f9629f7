/*
 * One entry of the detail list. viewType picks the text or card layout in the detail adapter, and
 * it defaults to card.
 */
package com.cyvaza.libs.im.subscribe.beans;

import java.util.ArrayList;

/**
 * 子订阅详情的bean
 */

public class SubscriberDetail {

    public static final int TYPE_TEXT = 0;  // 纯文本的样式
    public static final int TYPE_VIEW = 1; // 卡片的样式

    public String cid; // 订阅的id
    public String text; // 消息的文本内容
    public ArrayList<SubscriberMessage> messages; // 消息卡片的列表内容
    public int viewType = TYPE_VIEW; // 样式
}
