/*
 * Holds a plist real as a Float, set directly or parsed from text.
 */
package com.cyvaza.libs.framework.plist.domain;

public class Real extends PListObject implements ValueHolder<Float> {
    private static final long serialVersionUID = -4204214862534504729L;
    protected Float value;//浮点数值，Float类型

    public Real(){
        setType(PListObjectType.REAL);
    }
    @Override
    public void setValue(Float val) {
        this.value = val;
    }

    @Override
    public Float getValue() {
        return value;
    }

    @Override
    public void setValue(java.lang.String val) {//将String类型解析为Float
        // The text is trimmed before Float.parseFloat, so " 1.5 " gives 1.5. Unparsable text
        // throws NumberFormatException.
        this.value = new Float(Float.parseFloat(val.trim()));
    }
}
