package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 书单：一类（1 电影、2 音乐、3 书）的条目数与封面
 */
public class VideoBook implements Serializable {

    public int type;
    public String typeName;
    public int count;
    public String coverUrl;
    /** A list row: 0 the type's title row, 1 an item of the type. */
    public int itemType;
    /** The same under the name one's own rows read it by: 0 the type's title row, 1 an item. */
    public int ownerType;
    public String itemId;
    public String name;
    public String[] authors;
    /** How many other users like the item, as text. */
    public String likeCount;
    /** A search result's year, publisher or album, shown after its authors. */
    public String extraInfo;
}
