/*
 * Base for plist values. It holds only a type tag, which the value classes set in their
 * constructors and callers read through getType.
 */
package com.cyvaza.libs.framework.plist.domain;

import java.io.Serializable;

public class PListObject implements Cloneable, Serializable{
    private static final long serialVersionUID = -5258056855425643835L;

    private PListObjectType type;

    public PListObjectType getType() {
        return type;
    }

    public void setType(PListObjectType type) {
        this.type = type;
    }

}
