/*
 * Plist false value. getValue always returns false and both setters ignore their input.
 */
package com.cyvaza.libs.framework.plist.domain;

public class False extends PListObject implements ValueHolder<Boolean> {
    private static final long serialVersionUID = -8533886020773567552L;

    public False(){
        setType(PListObjectType.FALSE);
    }
    @Override
    public Boolean getValue() {
        return new Boolean(false);
    }

    @Override
    public void setValue(Boolean val) {
    }

    @Override
    public void setValue(java.lang.String val) {
    }
}
