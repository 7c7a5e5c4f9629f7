package com.cyvaza.framework.beans.prop;

import java.io.Serializable;

/**
 * 道具
 */
public class PropBean implements Serializable {
    public String propId;
    public String itemId;
    public String name;
    public String type;
    public String sourceId;
    public String sendFrom;
    public boolean selected;
    public String id;
    public String propType;
    public String count;
    public String price;
    public String priceDesc;
    public String imageUrl;
    public String gifUrl;
    public String iconUrl;
    public String actionId;
    /** 1 or 2: how the item shows its count or price */
    public int displayType;
    public int tagId;
}
