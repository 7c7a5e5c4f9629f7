package com.cyvaza.libs.im.conversation.model;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

/**
 * A row of the message list that is no stored chat: an advert, the empty-list prompt, a
 * recommended contact or a subscription, with the fields those rows show beside the stored
 * conversation's (userName, lastMessageDesc, unread, isLock).
 */
public class ConversationItem extends ConversationEntity {

    /** The advert of an advert row. */
    public JYFAdvert advert;
    /** The prompt text of the empty-list row. */
    public String key;

    public String subscribeId;
    /** The jump of a recommended contact ("go" and its "link"). */
    public String go;
    public String link;
    public String subTitle;
    public int redPointCount;
    /** The row's place in the list (a recommended contact leads it). */
    public int position;
    /** The row's unread count as the contact and subscription loaders write it (copied to unreadCount; its view type, type, likewise to itemType) */
    public int unread;
}
