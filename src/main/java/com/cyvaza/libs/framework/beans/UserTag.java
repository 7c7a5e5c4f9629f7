package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

/**
 * 作用描述：标签
 */
public class UserTag implements Serializable {
    public String id;
    public String name;
    public int pid;

    public String tagName;                    //标签名称
    public String tagValue;                   //标签值
    /**
     * Holds TYPE_NONE (0, the int default) or TYPE_SINGLE (1).
     */
    public int tagType;               //标签类型 JYFUserTagGroup.TYPE_NONE || JYFUserTagGroup.TYPE_SINGLE
    public boolean selected = false;//是否被选中
    /** One of the user's own tags (OwnTagRequest marks them, and the options that match them). */
    public boolean isUserTag;
    /** selected, under the name the search tag loader writes; {@code SearchOptionBean.handOnNames} hands it on. */
    public boolean checked;

}
