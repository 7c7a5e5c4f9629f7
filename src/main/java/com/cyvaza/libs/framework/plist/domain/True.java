/*
 * Plist true value. getValue always returns true and both setters ignore their input, so the value
 * cannot change.
 */
package com.cyvaza.libs.framework.plist.domain;

public class True extends PListObject implements ValueHolder<Boolean> {
    private static final long serialVersionUID = -3560354198720649001L;

    public True(){
        setType(PListObjectType.TRUE);
    }
    @Override
    public Boolean getValue() {
        return new Boolean(true);//将 boolean 原始类型作为对象封装在 Boolean 对象中。
    }

    @Override
    public void setValue(Boolean val) {

    }

    @Override
    public void setValue(java.lang.String val) {

    }
}
