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
}
