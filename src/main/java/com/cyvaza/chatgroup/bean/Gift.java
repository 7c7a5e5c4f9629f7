package com.cyvaza.chatgroup.bean;

import java.io.Serializable;

/** An animated expression (gift) of a group message: its id and picture link (imageUrl, which the rows load). */
public class Gift implements Serializable {
    public String giftId;
    public String giftLink;
    public String imageUrl;
}
